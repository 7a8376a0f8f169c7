/*
 * A suspend function object that fetches policy version info through PolicyApiService, sending the
 * appId, the signature and time held in the two refs, and the device brand, model and OS version
 * from PolicyManager. The refs are read only when it is invoked, so whatever was stored in them by
 * then is what gets sent.
 */
package com.meizu.flyme.policy.sdk

import com.meizu.flyme.policy.sdk.api.PolicyApiService
import com.meizu.flyme.policy.sdk.net.PolicySdkRetrofitHelper
import com.meizu.flyme.policy.sdk.util.PolicySdkLogUtils
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

/**
 * 获取版本信息
 */
class FetchPolicyVersionInfo(
    private val appId: String,
    private val versionRef: Ref.ObjectRef<String>,
    private val timeRef: Ref.LongRef,
    private val sdkVersion: String,
    private val timestamp: Long?,
    private val clientSign: String
) : suspend (CoroutineScope) -> Any? {
    override suspend operator fun invoke(scope: CoroutineScope): Any? = run {
        PolicySdkLogUtils.d("PolicyManager", "getPolicyUsingGET")
        // The timestamp passed at construction must be non-null by now, or the !! throws
        // NullPointerException before the request is made.
        PolicyApiService(PolicySdkRetrofitHelper.getApiService())
            .policyVersionInfoUsingGET(
                appId = appId,
                sign = versionRef.element,
                timestamp = timeRef.element,
                sdkVersion = sdkVersion,
                randomTime = timestamp!!,
                brand = PolicyManager.brand,
                model = PolicyManager.model,
                osVersion = PolicyManager.osVersion,
                clientSign = clientSign
            )
    }
}
