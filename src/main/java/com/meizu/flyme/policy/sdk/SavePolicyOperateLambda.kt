package com.meizu.flyme.policy.sdk

import android.content.Context
import kotlin.jvm.internal.Ref
import t3.m_2

/**
 * Serializes the referenced policy and passes it to PolicyManager.savePolicyOperate.
 */
internal class SavePolicyOperateLambda(
    private val policyRef: Ref.ObjectRef<Any?>,
    private val context: Context
) {
    suspend operator fun invoke() {
        // The ref is read when this runs, so a later reassignment of the element is picked up.
        val json = m_2().e(policyRef.element)
        PolicyManager.savePolicyOperate(context, false, json)
    }
}
