/*
 * Pairs a status code and message with a single PolicyResponse payload.
 */
package com.meizu.flyme.policy.sdk.bean

data class PolicyNewestResponse(
    val code: Int,
    val data: PolicyResponse,
    val msg: String
)
