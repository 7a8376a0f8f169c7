/*
 * Turns the encrypted payload delivered to this EncryptCallback binder stub into one
 * DeleteInfoBean for the service described by bean. The caller supplies bean's serviceId and
 * bindIdKey and the Gson codec used for both JSON fields.
 */
package policy.delete

import encrypt.EncryptCallback

import com.meizu.flyme.policy.sdk.bean.CustomDeleteInfoBean
import com.meizu.flyme.policy.sdk.bean.DeleteInfoBean
import com.meizu.flyme.policy.sdk.bean.KeyInfo
import com.meizu.flyme.policy.sdk.util.PolicySdkLogUtils

import java.util.Base64

import com.google.gson.Gson

class CustomDeleteCallback(
    private val startTime: Long, private val bean: CustomDeleteInfoBean,
    private val codec: Gson,
    private val callback: (DeleteInfoBean) -> Unit
) : EncryptCallback.Stub() {
    override fun buildDeleteInfo(
        infoData: ByteArray?,
        keyId: String?,
        keyVersion: Int,
        keyLevel: Int,
        extra: String?
    ) {
        val endTime = System.currentTimeMillis()
        PolicySdkLogUtils.d(
            "getCustomDeleteInfoList",
            "耗时 ${endTime - startTime} | serviceId = ${bean.serviceId}  | keyId = $keyId keyVersion =$keyVersion keyLevel=$keyLevel | extra = $extra"
        )
        // If keyId or infoData is null, the callback is never invoked, so the caller gets no entry
        // for this service.
        if (keyId != null && infoData != null) {
            val keyInfo = KeyInfo(keyId, keyVersion.toString(), keyLevel.toString(), extra.toString())
            val keyInfoJson = codec.toJson(keyInfo)
            // The raw bytes become URL-safe Base64 and are wrapped as a one-entry JSON object
            // keyed by bindIdKey, such as {"<bindIdKey>":"<base64>"}.
            val authInfoStr = Base64.getUrlEncoder().encodeToString(infoData)
            val authInfo = mapOf(bean.bindIdKey to authInfoStr)

            val deleteInfo = DeleteInfoBean(bean.serviceId,
                authInfo = codec.toJson(authInfo), keyInfo = keyInfoJson)
            callback(deleteInfo)
        }
    }

}
