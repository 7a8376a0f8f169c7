/*
 * Builds delete entries from bind results in the same way as CommonDeleteCallback. It keeps only
 * results whose publicFlag is 0, and it hands the ArrayList itself to the callback rather than
 * JSON.
 */
package policy.delete

import bind.BindResultCallback

import com.flyme.secureservice.policy.IPolicyBindResult
import com.meizu.flyme.policy.sdk.bean.DeleteInfoBean
import com.meizu.flyme.policy.sdk.bean.KeyInfo
import com.meizu.flyme.policy.sdk.util.PolicySdkLogUtils

import java.util.ArrayList

import com.google.gson.Gson

class PrivateDeleteCallback(
    private val startTime: Long,
    private val callback: (ArrayList<DeleteInfoBean>) -> Unit
) : BindResultCallback.Stub() {
    /**
     * Cancellation never reaches the callback.
     */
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
            "getPrivateDeleteInfoList",
            "耗时 ${endTime - startTime} | results = $results \n | keyId = $keyId keyVersion =$keyVersion keyLevel=$keyLevel | extra = $extra"
        )
        val jsonUtils = Gson()
        val deleteInfoList = arrayListOf<DeleteInfoBean>()
        val keyInfo = KeyInfo(keyId, keyVersion.toString(), keyLevel.toString(), extra.toString())
        val keyInfoJson = jsonUtils.toJson(keyInfo)
        // Any nonzero publicFlag drops the result. If every result is public, the callback
        // receives an empty list.
        results.forEach {
            //只处理私有数据
            if (it.publicFlag == 0) {
                deleteInfoList.add(
                    DeleteInfoBean(serverId = it.serverId.toString(),
                        authInfo = it.bindId,
                        keyInfo = keyInfoJson,)
                )
            }
        }
        callback(deleteInfoList)

    }
}
