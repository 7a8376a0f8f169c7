/*
 * Stateless helpers for the policy SDK's requests: a device brand check, the locale string and the
 * request signature.
 */
package com.meizu.flyme.policy.sdk.util

import android.os.Build
import com.meizu.flyme.policy.sdk.PolicyManager
import java.security.MessageDigest
import java.util.Locale

object PolicySdkToolsUtils {

    fun isPolestar(): Boolean = Build.BRAND.equals("polestar", ignoreCase = true)

    /** Language of the documents to ask for, e.g. zh_CN. */
    fun getLanguage(): String {
        val locale = Locale.getDefault()
        // A locale with no country gives the language alone, such as "en".
        return if (locale.country.isEmpty()) locale.language else locale.language + "_" + locale.country
    }

    /** Signature of a policy server request: MD5 of app id, package, time and the app secret. */
    fun getAppSign(appId: String, packageName: String, timestamp: Long): String {
        val text = "$appId$packageName$timestamp${PolicyManager.mAppSecret}"
        // The parts are joined with no separator, and the 16-byte digest becomes 32 lowercase hex
        // characters, two per byte; a byte of -1 gives "ff".
        return MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
    }
}
