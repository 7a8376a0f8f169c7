/*
 * Re-uploads a saved policy operate record when PolicyManager.getPolicyOperate reports false. It
 * reads the saved JSON and parses it into a PolicyRecordRequest with Gson. It then uploads that
 * record with the app id, secret and version stored on PolicyManager, and logs the returned code.
 * A true flag, or missing or empty JSON, ends the call without uploading.
 */
package com.meizu.flyme.policy.sdk

import android.content.Context
import com.meizu.flyme.policy.sdk.bean.PolicyRecordRequest
import com.meizu.flyme.policy.sdk.util.PolicySdkLogUtils
import com.google.gson.Gson
import com.google.gson.internal.Primitives

/**
 * Uploads the stored policy operate record again when PolicyManager.getPolicyOperate reports false.
 */
internal class RetryUploadRecordLambda(
    private val context: Context,
    private val policyManagerOuter: PolicyManager
) {
    suspend operator fun invoke() {
        // A true stored flag means no retry is needed, so the value is negated.
        val isNeedReTry = !PolicyManager.getPolicyOperate(context)
        PolicySdkLogUtils.d("reTryUploadRecord", "isNeedReTry= $isNeedReTry")
        if (!isNeedReTry) return

        val json = PolicyManager.getPolicyOperateJson(context)
        // Null or "" JSON skips both parsing and upload.
        if (!json.isNullOrEmpty()) {
            val gson = Gson()
            // Gson throws JsonSyntaxException on malformed text, and that exception leaves invoke
            // uncaught.
            val parsed = gson.fromJson(json, PolicyRecordRequest::class.java)
            // Primitive classes are cast through their wrapper type
            val wrapperClass = Primitives.wrap(PolicyRecordRequest::class.java) as Class<*>?
            val policy = (wrapperClass ?: PolicyRecordRequest::class.java).cast(parsed) as PolicyRecordRequest
            PolicySdkLogUtils.d("reTryUploadRecord", "isNeedReTry= $isNeedReTry")
            // The callback only logs the response code.
            PolicyManager.uploadPolicyOperateRecord(
                PolicyManager.mAppId,
                PolicyManager.mAppSecret,
                PolicyManager.mAppVersionName,
                policy,
                { PolicySdkLogUtils.d("reTryUploadRecord", "code= ${it.code}") }
            )
        }
    }
}
