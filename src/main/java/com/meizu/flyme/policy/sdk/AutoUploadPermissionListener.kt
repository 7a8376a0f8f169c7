/*
 * Wraps another PermissionClickListener and adds work on a positive click. For type "1", it first
 * restores the platform through SocketHookUtil, marks clipboard reading as agreed and saves that
 * status. For every type, it then uploads an agreement record built from the app values and agreed
 * policies it was given. Every click, positive or not, is passed on to the delegate afterwards.
 */
package com.meizu.flyme.policy.sdk

import android.content.Context
import android.content.DialogInterface
import com.meizu.flyme.policy.sdk.util.ReadClipboardUtils
import com.meizu.flyme.policy.sdk.util.SocketHookUtil
import flyme.support.v7.app.PermissionClickListener

internal class AutoUploadPermissionListener(
    private val type: String,
    private val context: Context,
    private val appId: String,
    private val key: String,
    private val appVersion: String,
    private val agreedPolicies: Array<String>,
    private val channel: String,
    private val delegate: PermissionClickListener
) : PermissionClickListener {

    override fun onPermissionClick(dialog: DialogInterface?, checkBox: Boolean, isPositive: Boolean) {
        if (isPositive) {
            // Only type "1" changes clipboard state here.
            if (type == "1") {
                SocketHookUtil.recoveryPlatform()
                ReadClipboardUtils.setAgreeReadClipBoard(ReadClipboardUtils.READ_CLIPBOARD_PERMISSION_AGREE)
                PolicyManager.saveReadClipboardStatus(context)
            }
            PolicyManager.autoUploadRecord(
                context,
                appId,
                key,
                appVersion,
                agreedPolicies,
                channel,
                type
            )
        }
        // Runs after the PolicyManager calls whether or not the click was positive.
        delegate.onPermissionClick(dialog, checkBox, isPositive)
    }
}
