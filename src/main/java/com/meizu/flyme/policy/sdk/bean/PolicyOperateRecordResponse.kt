/*
 * Pairs a status code and message with a plain string payload.
 */
package com.meizu.flyme.policy.sdk.bean

data class PolicyOperateRecordResponse(
    val code: Int,
    val data: String,
    val msg: String
)
