/*
 * Pairs one PolicyData value with a boolean newest flag.
 */
package com.meizu.flyme.policy.sdk.bean

data class PolicyResponse(
    val data: PolicyData,
    val newest: Boolean
)
