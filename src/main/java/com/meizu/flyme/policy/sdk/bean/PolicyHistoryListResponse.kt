/*
 * Pairs a status code and message with a list of PolicyResponse entries.
 */
package com.meizu.flyme.policy.sdk.bean

data class PolicyHistoryListResponse(
    val code: Int,
    val data: List<PolicyResponse>,
    val msg: String
)
