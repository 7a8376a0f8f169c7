/*
 * Uploads one policy operation record and reports the outcome to a callback. It stamps the current
 * time, derives an app signature from appId, package name and that time, and then runs
 * UploadOperateRecordRequest on the IO dispatcher. The Retrofit response becomes a
 * PolicySdkResultBean with code 0 on success, or -1 with the original request attached.
 */
package com.meizu.flyme.policy.sdk

import com.meizu.flyme.policy.sdk.bean.PolicyOperateRecordResponse
import com.meizu.flyme.policy.sdk.bean.PolicyRecordRequest
import com.meizu.flyme.policy.sdk.bean.PolicySdkResultBean
import com.meizu.flyme.policy.sdk.util.PolicySdkLogUtils
import com.meizu.flyme.policy.sdk.util.PolicySdkToolsUtils
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.jvm.internal.Ref
import retrofit2.Response

class UploadPolicyRecordTask(
    private val appId: String,
    private val packageName: String,
    private val request: PolicyRecordRequest,
    private val callback: (PolicySdkResultBean) -> Unit,
    private val channel: String
) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend operator fun invoke(scope: CoroutineScope) {
        // One millisecond value is used both to compute the signature and as the request's
        // timestamp field.
        val timestamp = Ref.LongRef().apply { this.element = System.currentTimeMillis() }

        val signature = Ref.ObjectRef<String>().apply {
            this.element = PolicySdkToolsUtils.getAppSign(appId, packageName, timestamp.element)
        }

        // The cast expects a Response<PolicyOperateRecordResponse>; any other result throws
        // ClassCastException here.
        val response = withContext(
            Dispatchers.IO,
            UploadOperateRecordRequest(
                appId = appId,
                signature = signature,
                timestamp = timestamp,
                request = request,
                channel = channel
            )
        ) as Response<PolicyOperateRecordResponse>

        PolicySdkLogUtils.d("PolicyManager", "response =$response")

        PolicySdkResultBean().apply {
            if (response.isSuccessful) {
                PolicySdkLogUtils.d("PolicyManager", "uploadPolicyOperateRecord response isSuccessful")
                PolicySdkLogUtils.d("PolicyManager", "uploadPolicyOperateRecord response.code()=${response.code()}")
                PolicySdkLogUtils.d("PolicyManager", "uploadPolicyOperateRecord response.body() =${response.body()}")
                // A successful HTTP reply still counts as failure unless the body's code is 200.
                // For example, a body code of 500 or a null body both give -1.
                if (response.body()?.code != 200) {
                    this.code = -1
                    this.policyRecordRequest = request
                } else {
                    this.code = 0
                }
                // The callback runs after withContext has returned, in the caller's context rather
                // than on the IO dispatcher.
                callback.invoke(this)
            } else {
                // On HTTP failure the request is handed back in the bean, as in the bad-body case.
                this.code = -1
                this.policyRecordRequest = request
                callback.invoke(this)
                PolicySdkLogUtils.d("PolicyManager", "uploadPolicyOperateRecord response failed")
            }
        }
    }
}
