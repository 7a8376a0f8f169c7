/*
 * Passes debug messages straight to the Android log under the caller's tag.
 */
package com.meizu.flyme.agentstore.utils

import android.util.Log

/**
 * Debug log of the app.
 */
object LogUtil {
    fun d(tag: String, msg: String) {
        Log.d(tag, msg)
    }
}
