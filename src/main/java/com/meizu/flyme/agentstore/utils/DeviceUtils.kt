/*
 * Builds device identity and metadata for requests: a cached device id, the wall-clock time, a
 * random trace id, and an encrypted JSON string holding the device id, model and app version code.
 * getDvInfo calls getDeviceId, so it shares the cached id.
 */
package com.meizu.flyme.agentstore.utils

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import com.meizu.statsrpk.CoroutineUtils
import org.json.JSONObject
import java.util.UUID

object DeviceUtils {
    /**
     * The id is cached across calls. If getOaid returns null, the field stays null, so the lookup
     * runs again on the next call and the zero fallback is returned in the meantime.
     */
    private var OAID: String? = null
    fun getDeviceId(context: Context?): String {
        if (OAID == null) {
            OAID = CoroutineUtils.getOaid(context)
        }

        return OAID ?: "0000000000"
    }

    fun getTimestamp(): Long {
        return System.currentTimeMillis()
    }

    fun getTraceId(): String {
        return UUID.randomUUID().toString()
    }

    fun getDvInfo(context: Context?): String {
        val json = JSONObject()
        json.put("deviceId", getDeviceId(context))
        json.put("deviceModel", Build.MODEL)
        // This stays null when context is null. It becomes 0 only when the package lookup throws.
        var versionCode: Int? = null
        try {
            val info: PackageInfo? = context?.packageManager?.getPackageInfo(context.packageName, 0)
            versionCode = info?.versionCode
        } catch (e: PackageManager.NameNotFoundException) {
            versionCode = 0
        }

        json.put("vc", versionCode)
        return AesUtil.encrypt(json.toString(), "YOUR_AES_KEY_16B")
    }
}
