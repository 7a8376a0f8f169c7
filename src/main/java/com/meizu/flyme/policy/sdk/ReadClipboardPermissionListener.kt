/*
 * Wraps another PermissionClickListener. On a positive click with type "2", it restores the
 * platform through SocketHookUtil, marks clipboard reading as agreed and saves that status. It
 * always forwards the click to the delegate afterwards, and it uploads no record.
 */
package com.meizu.flyme.policy.sdk

import android.content.Context
import android.content.DialogInterface
import com.meizu.flyme.policy.sdk.util.ReadClipboardUtils
import com.meizu.flyme.policy.sdk.util.SocketHookUtil
import flyme.support.v7.app.PermissionClickListener

internal class ReadClipboardPermissionListener(
    private val type: String,
    private val context: Context,
    private val delegate: PermissionClickListener
) : PermissionClickListener {

    override fun onPermissionClick(dialog: DialogInterface?, checkBox: Boolean, isPositive: Boolean) {
        // A negative click, or any type other than "2", is only forwarded.
        if (isPositive && type == "2") {
            SocketHookUtil.recoveryPlatform()
            ReadClipboardUtils.setAgreeReadClipBoard(ReadClipboardUtils.READ_CLIPBOARD_PERMISSION_AGREE)
            PolicyManager.saveReadClipboardStatus(context)
        }
        delegate.onPermissionClick(dialog, checkBox, isPositive)
    }
}
