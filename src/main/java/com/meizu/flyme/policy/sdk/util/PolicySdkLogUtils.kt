/*
 * Forwards debug and error lines to Android's Log with a prefixed tag, so tag "Net" is logged as
 * "PolicySdk-Net".
 */
package com.meizu.flyme.policy.sdk.util

import android.util.Log

/**
 * Log lines of the policy SDK, all under one tag prefix.
 */
object PolicySdkLogUtils {
    private const val PREFIX = "PolicySdk-"

    fun d(tag: String, msg: String) {
        Log.d(PREFIX + tag, msg)
    }

    fun e(tag: String, msg: String) {
        Log.e(PREFIX + tag, msg)
    }
}
