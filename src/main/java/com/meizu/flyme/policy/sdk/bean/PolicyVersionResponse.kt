/*
 * Pairs a status code and message with one PolicyData payload directly.
 */
package com.meizu.flyme.policy.sdk.bean

data class PolicyVersionResponse(
    val code: Int,
    val data: PolicyData,
    val msg: String
)
