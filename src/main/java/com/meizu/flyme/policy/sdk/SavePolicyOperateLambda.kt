/*
 * Turns whatever policyRef holds at invocation time into JSON with Gson. It then stores that JSON
 * through PolicyManager.savePolicyOperate with the flag false.
 */
package com.meizu.flyme.policy.sdk

import android.content.Context
import kotlin.jvm.internal.Ref
import com.google.gson.Gson

/**
 * Serializes the referenced policy and passes it to PolicyManager.savePolicyOperate.
 */
internal class SavePolicyOperateLambda(
    private val policyRef: Ref.ObjectRef<Any?>,
    private val context: Context
) {
    suspend operator fun invoke() {
        // Gson writes a null element as the text "null".
        val json = Gson().toJson(policyRef.element)
        PolicyManager.savePolicyOperate(context, false, json)
    }
}
