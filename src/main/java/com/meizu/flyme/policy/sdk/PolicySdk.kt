package com.meizu.flyme.policy.sdk

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.text.method.LinkMovementMethod
import android.widget.TextView
import com.meizu.flyme.policy.sdk.bean.PolicySdkResultBean
import com.meizu.flyme.policy.sdk.dialog.PolicyPermissionDialogBuilder
import flyme.support.v7.app.PermissionClickListener
import flyme.support.v7.app.AlertDialog
import flyme.support.v7.app.AlertDialogBuilderBase

/**
 * What the app calls of the policy SDK; PolicyManager does the work.
 */
object PolicySdk {

    /** Keeps the app's id, secret, version and local page of each category. */
    fun initSDK(
        context: Context, appId: String, appSecret: String, appVersionName: String,
        categoryLocalPath: HashMap<String, String>
    ) {
        PolicyManager.init(context, appId, appSecret, appVersionName, categoryLocalPath)
    }

    /** Opens the document of a category: the server's newest when [online], else the local page. */
    fun openPolicyByMethod(context: Context, online: Boolean, title: String, category: String) {
        PolicyManager.openPolicyByMethod(context, online, title, category)
    }

    fun getOnlinePolicyMethod(
        activity: Activity, language: String, category: String, title: String, localFallback: Boolean,
        callback: (PolicySdkResultBean) -> Unit
    ) {
        PolicyManager.getOnlinePolicyMethod(activity, language, category, title, localFallback, callback)
    }

    /** Records an operation (consent is "2") on the categories for the user, then uploads it. */
    fun autoUploadRecord(
        context: Context, categories: Array<String>, userId: String?, operation: String?,
        callback: (PolicySdkResultBean) -> Unit
    ) {
        PolicyManager.autoUploadRecord(
            context, PolicyManager.mAppId, PolicyManager.mAppSecret, PolicyManager.mAppVersionName,
            categories, PolicyManager.CHANNEL, operation ?: PolicyManager.OPERATION_AGREE, userId,
            callback = callback
        )
    }

    /** The consent dialog: the app's name, the text with its policy links and two buttons. */
    fun showDialogByCustomViewBuilder(
        context: Context, appName: String, content: CharSequence, negativeText: String,
        positiveText: String, listener: PermissionClickListener
    ): PolicyPermissionDialogBuilder =
        PolicyPermissionDialogBuilder(context, appName, content, negativeText, positiveText, listener)

    /**
     * The dialog to withdraw consent. Its sure button records the withdrawal of [categories] for
     * the account and tells the listener once the record is sent (or kept for a resend).
     */
    fun showWithdrawalDialogRecord(
        activity: Activity, permissionGroup: String, customTerms: CharSequence, cancelButton: String,
        sureButton: String, categories: Array<String>, accountId: String?, listener: PermissionClickListener
    ): AlertDialog {
        val builder = AlertDialogBuilderBase(activity)
        val params = builder.params
        params.message = customTerms
        params.positiveButtonText = sureButton
        params.positiveButtonListener = DialogInterface.OnClickListener { dialog, _ ->
            PolicyManager.saveAgreeStatus(activity, 0)
            PolicyManager.autoUploadRecord(
                activity, PolicyManager.mAppId, PolicyManager.mAppSecret, PolicyManager.mAppVersionName,
                categories, PolicyManager.CHANNEL, PolicyManager.OPERATION_WITHDRAW, accountId
            ) { listener.onPermissionClick(dialog, false, true) }
        }
        params.negativeButtonText = cancelButton
        params.negativeButtonListener = DialogInterface.OnClickListener { dialog, _ -> listener.onPermissionClick(dialog, false, false) }
        val dialog = builder.create()
        dialog.setTitle(permissionGroup)
        dialog.setOnShowListener {
            dialog.findViewById<TextView>(android.R.id.message)?.movementMethod = LinkMovementMethod.getInstance()
        }
        return dialog
    }

    /**
     * Records the withdrawal of consent for the app's categories; with [cleanServiceData], with the
     * account's data to delete.
     */
    fun withdrawalCleanUploadRecord(
        context: Context, cleanServiceData: Boolean, accountId: String?,
        callback: (PolicySdkResultBean?) -> Unit
    ) {
        PolicyManager.withdrawalCleanUploadRecord(context, cleanServiceData, accountId, callback = callback)
    }
}
