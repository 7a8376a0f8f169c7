package com.meizu.flyme.policy.sdk.bean

/**
 * One policy document of the server: its category, id, version and the address of its page.
 */
data class PolicyData(
    val category: String = "",
    val policyId: String = "",
    val version: String = "",
    val url: String = ""
)
