/*
 * Turns the bind results delivered to this BindResultCallback binder stub into a JSON array of
 * delete entries and passes that string to the callback lambda. The caller supplies startTime, so
 * the log can show how long the results took to arrive. onCancel is empty, so callback runs only
 * from onResults.
 */
package policy.delete

import bind.BindResultCallback

import com.flyme.secureservice.policy.IPolicyBindResult
import com.meizu.flyme.policy.sdk.bean.DeleteInfoBean
import com.meizu.flyme.policy.sdk.bean.KeyInfo
import com.meizu.flyme.policy.sdk.util.PolicySdkLogUtils

import com.google.gson.Gson

class CommonDeleteCallback(
    private val startTime: Long,
    private val callback: (String) -> Unit
) : BindResultCallback.Stub() {
    override fun onCancel() {

    }

    override fun onResults(
        results: MutableList<IPolicyBindResult>,
        keyId: String,
        keyVersion: Int,
        keyLevel: Int,
        extra: String?
    ) {
        val endTime = System.currentTimeMillis()
        PolicySdkLogUtils.d(
            "getCommonDeleteInfoList",
            "耗时 ${endTime - startTime} | results = $results \n | keyId = $keyId keyVersion =$keyVersion keyLevel=$keyLevel | extra = $extra"
        )
        val jsonUtils = Gson()
        val deleteInfoList = arrayListOf<DeleteInfoBean>()
        // A null extra becomes the literal text "null" through Kotlin's nullable toString. This
        // one KeyInfo JSON string is embedded in every entry.
        val keyInfo = KeyInfo(keyId, keyVersion.toString(), keyLevel.toString(), extra.toString())
        val keyInfoJson = jsonUtils.toJson(keyInfo)
        results.forEach {
            val serverId = it.serverId.toString()
            val bindId = it.bindId
            deleteInfoList.add(
                DeleteInfoBean(serverId = serverId,
                    authInfo = bindId,
                    keyInfo = keyInfoJson)
            )
        }
        val deleteInfoListJson = jsonUtils.toJson(deleteInfoList)
        // With an empty results list the callback still fires and receives "[]".
        callback(deleteInfoListJson)

    }
}
