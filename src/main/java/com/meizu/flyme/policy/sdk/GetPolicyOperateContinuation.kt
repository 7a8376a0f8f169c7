/*
 * Invoking it returns the manager's getPolicyOperate result for a null argument.
 */
package com.meizu.flyme.policy.sdk

/**
 * Resumes PolicyManager.getPolicyOperate.
 */
internal class GetPolicyOperateContinuation(private val manager: PolicyManager) {
    suspend operator fun invoke(): Boolean = manager.getPolicyOperate(null)
}
