package com.meizu.flyme.policy.sdk

import android.content.Context
import androidx.room.b_2
import com.meizu.flyme.policy.sdk.bean.PolicyRecordRequest
import com.meizu.flyme.policy.sdk.util.PolicySdkLogUtils
import t3.m_2
import v3.p_2

/**
 * Uploads the stored policy operate record again when PolicyManager.getPolicyOperate reports false.
 */
internal class RetryUploadRecordLambda(
    private val context: Context,
    private val policyManagerOuter: PolicyManager
) {
    suspend operator fun invoke() {
        // A retry happens only when getPolicyOperate reports false for this context.
        val isNeedReTry = !PolicyManager.getPolicyOperate(context)
        PolicySdkLogUtils.d("reTryUploadRecord", "isNeedReTry= $isNeedReTry")
        if (!isNeedReTry) return

        val json = PolicyManager.getPolicyOperateJson(context)
        // Null or empty stored JSON means there is nothing to resend.
        if (!json.isNullOrEmpty()) {
            val gson = m_2()
            val parsed = gson.b(json, PolicyRecordRequest::class.java)
            // Primitive classes are cast through their wrapper type
            val wrapperClass = p_2.a[PolicyRecordRequest::class.java] as Class<*>?
            val policy = (wrapperClass ?: PolicyRecordRequest::class.java).cast(parsed) as PolicyRecordRequest
            PolicySdkLogUtils.d("reTryUploadRecord", "isNeedReTry= $isNeedReTry")
            // Upload uses the app id, secret and version name held in PolicyManager, not values
            // given to this lambda.
            PolicyManager.uploadPolicyOperateRecord(
                PolicyManager.mAppId,
                PolicyManager.mAppSecret,
                PolicyManager.mAppVersionName,
                policy,
                b_2(2, policyManagerOuter, context)
            )
        }
    }
}
