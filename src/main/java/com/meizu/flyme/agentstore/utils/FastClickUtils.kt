/*
 * Debounces clicks across the whole app. isFastClick returns true when the previous call was less
 * than one second earlier. Every call resets the timestamp, including rejected ones, so a steady
 * run of rapid clicks keeps being rejected.
 */
package com.meizu.flyme.agentstore.utils

class FastClickUtils {
    companion object {
        private var lastclick: Long = 0L

        private const val minTime: Long = 1000L

        fun isFastClick(): Boolean {
            val currentTime = System.currentTimeMillis()
            val flag = (currentTime - lastclick) < minTime
            lastclick = currentTime
            return flag
        }
    }
}
