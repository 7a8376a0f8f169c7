/*
 * Copies the six constructor values into the platform's PermissionDialogBuilder, which creates the
 * dialog. Button taps go straight to the PermissionClickListener passed in, so the caller decides
 * what agreeing or refusing does.
 */
package com.meizu.flyme.policy.sdk.dialog

import android.content.Context
import android.content.DialogInterface
import flyme.support.v7.app.PermissionAlertDialog
import flyme.support.v7.app.PermissionClickListener
import flyme.support.v7.app.PermissionDialogBuilder

/**
 * Builds the consent dialog: the app's name as title, the text with its clickable policy titles,
 * and the two buttons, which report to the listener.
 */
class PolicyPermissionDialogBuilder(
    private val context: Context,
    private val appName: String,
    private val content: CharSequence,
    private val negativeText: String,
    private val positiveText: String,
    private val listener: PermissionClickListener
) {
    interface OnPermissionClickListener {
        fun onPermissionClick(dialog: DialogInterface?, checked: Boolean, positive: Boolean)
    }

    /**
     * Makes a new platform builder on each call, so calling build twice gives two separate dialogs
     * with the same texts.
     */
    fun build(): PermissionAlertDialog {
        val builder = PermissionDialogBuilder(context)
        builder.appName = appName
        builder.termsText = content
        builder.negativeText = negativeText
        builder.positiveText = positiveText
        builder.listener = listener
        return builder.create()
    }
}
