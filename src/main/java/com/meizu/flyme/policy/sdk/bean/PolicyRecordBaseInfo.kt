/*
 * Three mutable strings, empty by default, so a no-argument constructor exists.
 */
package com.meizu.flyme.policy.sdk.bean

data class PolicyRecordBaseInfo(
    var category: String = "",
    var policyId: String = "",
    var version: String = ""
)
