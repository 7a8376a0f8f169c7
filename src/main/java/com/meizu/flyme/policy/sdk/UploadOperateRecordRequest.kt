/*
 * A suspend function object that posts one policy operation record through PolicyApiService. The
 * request is signed with the signature and timestamp read from the refs at call time, and it
 * carries PolicyManager's device brand, model and OS version. UploadPolicyRecordTask runs it on
 * Dispatchers.IO and casts its result to a Retrofit Response.
 */
package com.meizu.flyme.policy.sdk

import com.meizu.flyme.policy.sdk.api.PolicyApiService
import com.meizu.flyme.policy.sdk.bean.PolicyRecordRequest
import com.meizu.flyme.policy.sdk.net.PolicySdkRetrofitHelper
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

class UploadOperateRecordRequest(
    private val appId: String,
    private val signature: Ref.ObjectRef<String>,
    private val timestamp: Ref.LongRef,
    private val request: PolicyRecordRequest,
    private val channel: String
) : suspend (CoroutineScope) -> Any? {
    override suspend operator fun invoke(scope: CoroutineScope): Any? = run {
        // The channel value passed at construction is sent as clientSign.
        PolicyApiService(PolicySdkRetrofitHelper.getApiService()).uploadOperateRecordUsingPOST(
            appId = appId,
            sign = signature.element,
            timestamp = timestamp.element,
            policyRecord = request,
            brand = PolicyManager.brand,
            model = PolicyManager.model,
            osVersion = PolicyManager.osVersion,
            clientSign = channel
        )
    }
}
