/*
 * Holds a one-way flag: recoveryPlatform sets it and logs, and no code in this object clears it,
 * so it stays true for the rest of the process.
 */
package com.meizu.flyme.policy.sdk.util

/**
 * Network access of the app before consent. Once the user agrees, the platform's normal
 * behaviour is restored.
 */
object SocketHookUtil {
    @Volatile
    var platformRecovered = false
        private set

    fun recoveryPlatform() {
        platformRecovered = true
        PolicySdkLogUtils.d("SocketHookUtil", "recoveryPlatform")
    }
}
