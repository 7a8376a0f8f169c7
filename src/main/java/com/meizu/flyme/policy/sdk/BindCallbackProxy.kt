/*
 * Wraps a delete-info callback so that only the first result list reaches the inner function;
 * later calls are logged and dropped.
 */
package com.meizu.flyme.policy.sdk

import com.meizu.flyme.policy.sdk.bean.DeleteInfoBean
import com.meizu.flyme.policy.sdk.util.PolicySdkLogUtils

/**
 * Hands the delete info of a bound-data request on to the SDK, once: a later answer of the same
 * request is dropped.
 */
class BindCallbackProxy(
    private val onResult: (ArrayList<DeleteInfoBean>) -> Unit
) : (ArrayList<DeleteInfoBean>) -> Unit {
    /**
     * Volatile so that a result arriving on another thread sees the flag set by an earlier
     * delivery.
     */
    @Volatile
    private var delivered = false

    override fun invoke(list: ArrayList<DeleteInfoBean>) {
        if (delivered) {
            PolicySdkLogUtils.d("BindCallbackProxy", "dropped a second result")
            return
        }
        delivered = true
        onResult(list)
    }
}
