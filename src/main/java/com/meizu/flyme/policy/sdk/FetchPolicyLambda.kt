/*
 * Sends the policy GET request with the app values and sign it holds, plus the brand, model and OS
 * version from PolicyManager. The secret, timestamp and user id are held in Ref boxes and read
 * only when invoked. A change to them after construction is therefore what gets sent.
 */
package com.meizu.flyme.policy.sdk

import com.meizu.flyme.policy.sdk.api.PolicyApiService
import com.meizu.flyme.policy.sdk.net.PolicySdkRetrofitHelper
import kotlin.jvm.internal.Ref

/**
 * Requests the policy through PolicyApiService.getPolicyUsingGET.
 */
internal class FetchPolicyLambda(
    private val appId: String,
    private val appSecret: Ref.ObjectRef<String>,
    private val appVersionName: String,
    private val timestamp: Ref.LongRef,
    private val sign: String,
    private val userId: Ref.ObjectRef<Number>,
    private val phone: String
) {
    suspend operator fun invoke(): Any? {
        // A new PolicyApiService is built on each invocation.
        val apiService = PolicyApiService(PolicySdkRetrofitHelper.getApiService())
        val brand = PolicyManager.brand
        val model = PolicyManager.model
        val osVersion = PolicyManager.osVersion
        // userId.element.toLong() drops any fraction, so 3.9 is sent as 3.
        return apiService.getPolicyUsingGET(
            appId,
            appSecret.element,
            appVersionName,
            timestamp.element,
            sign,
            userId.element.toLong(),
            brand,
            model,
            osVersion,
            phone
        )
    }
}
