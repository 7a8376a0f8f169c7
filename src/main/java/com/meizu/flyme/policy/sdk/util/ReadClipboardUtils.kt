/*
 * Holds one process-wide consent value that starts at disagree and is written only through
 * setAgreeReadClipBoard; @Volatile lets other threads see each write.
 */
package com.meizu.flyme.policy.sdk.util

/**
 * Whether the user agreed that the app may read the clipboard, for this process.
 */
object ReadClipboardUtils {
    const val READ_CLIPBOARD_PERMISSION_DISAGREE = 0
    const val READ_CLIPBOARD_PERMISSION_AGREE = 1

    @Volatile
    var agreeReadClipBoard = READ_CLIPBOARD_PERMISSION_DISAGREE
        private set

    fun setAgreeReadClipBoard(status: Int) {
        agreeReadClipBoard = status
    }
}
