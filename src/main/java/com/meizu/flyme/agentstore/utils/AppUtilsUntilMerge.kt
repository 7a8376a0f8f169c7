package com.meizu.flyme.agentstore.utils

import android.content.Context

/**
 * TEMPORARY, branch wt-data only: the context part of AppUtils (utils/AppUtils.kt, owned by the
 * window branch, doesn't compile here yet). Delete this file when AppUtils.kt compiles.
 */
object AppUtils {
    private var mAppContext: Context? = null

    fun init(context: Context) {
        mAppContext = context
    }

    val appContent: Context?
        get() = mAppContext
}
