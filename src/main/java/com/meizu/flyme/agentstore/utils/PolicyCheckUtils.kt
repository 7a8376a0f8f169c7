/*
 * Registers the user agreement and privacy policy categories with the policy SDK, turns bracketed
 * policy titles in dialog text into clickable links, and shows a consent dialog that records the
 * user's choice. initSDK maps each category key to a bundled HTML page. The link spans and the
 * upload in showCustomPolicyDialog pass the same category keys, so userCategory and ppCategory tie
 * the whole flow together. showCustomPolicyDialog builds its body through buildPolicyTerms. On
 * agreement it calls onAccept, uploads a record for both categories and saves the agree status.
 */
package com.meizu.flyme.agentstore.utils

import android.content.Context
import android.content.DialogInterface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import com.meizu.flyme.agentstore.R
import com.meizu.flyme.policy.sdk.PolicyManager
import com.meizu.flyme.policy.sdk.PolicySdk
import com.meizu.flyme.policy.sdk.bean.PolicySdkResultBean
import com.meizu.flyme.policy.sdk.util.PolicySdkToolsUtils
import flyme.support.v7.app.PermissionAlertDialog
import flyme.support.v7.app.PermissionClickListener
import flyme.support.v7.permission.PermissionHelper

/**
 * A singleton, so every method reads the same private fields, and changing a field affects all
 * later calls.
 */
object PolicyCheckUtils {

    private val tag = "PolicyCheckUtils"

    /**
     * These credentials and appVersionName are only passed on to PolicySdk.initSDK.
     */
    private var appId = "YOUR_APP_ID" // 应用id
    private var appSecret = "YOUR_APP_SECRET" // 应用的secret

    private var appVersionName = "1.0.23" // 当前版本名称

    //用户协议
    private var userCategory = "up"
    /**
     * Becomes the local page for the "up" key in initSDK.
     */
    private var userLocalPath = "file:///android_asset/up_0.html"

    //隐私政策
    private var ppCategory = "pp"
    /**
     * Becomes the local page for the "pp" key in initSDK.
     */
    private var ppLocalPath = "file:///android_asset/pp_0.html"

    /**
     * 获取权限名字
     * 例如 Manifest.permission.READ_CALENDAR
     * return 日历权限
     */
    private fun getAllPermissionName(context: Context, permissionKey: Array<String>): String {
        // Joins the display names with "、" and no leading separator, so keys A and B give
        // "nameA、nameB". An empty array returns "".
        var allPermissionName = ""
        for (i in permissionKey.indices) {
            // 返回: 权限名字
            val permission = PermissionHelper.getInstance(context).getPermissionName(
                permissionKey[i]
            )
            allPermissionName = if (i > 0) {
                // 以、间隔
                "$allPermissionName、$permission"
            } else {
                permission
            }
        }
        return allPermissionName
    }

    /**
     * 查找字符串中所有与chars匹配的下标
     */
    private fun searchAllIndex(str: String?, chars: String): MutableList<Int> {
        val indexList = mutableListOf<Int>()
        // A null or empty str returns an empty list without searching.
        if (null != str && str.isNotEmpty()) {
            var position = str.indexOf(chars, 0)
            while (position != -1) {
                indexList.add(position)
                // Steps one past each hit rather than past the whole match, so overlapping matches
                // are found: "aaa" searched for "aa" gives [0, 1].
                position++
                position = str.indexOf(chars, position)
            }
        }
        return indexList
    }

    /**
     * Builds the text header + title + permission names, a line break, then the end string. Every
     * bracketed privacy policy title in it is made a link, and only the first bracketed user
     * policy title is.
     */
    private fun buildPermissionTerms(
        context: Context,
        permissionKey: Array<String>,
    ): CharSequence {
        val headerString =
            context.getString(R.string.mz_permission_inform_secondary_confirmation_header)
        val titleString =
            context.getString(
                R.string.mz_permission_inform_secondary_confirmation_header2,
            )
        val contentString = titleString + getAllPermissionName(context, permissionKey)
        val endString = context.getString(
            R.string.mz_permission_inform_secondary_confirmation_end,
        )

        // trimIndent strips the shared indentation, leaving exactly one newline between the
        // permission list and endString.
        val infoHeaderString = """
                $headerString$contentString
                $endString
                """.trimIndent()

        val sb = SpannableStringBuilder()
        val privacyPolicy = context.getString(R.string.privacy_policy)
        val privacyPolicyStr = "《$privacyPolicy》"
        sb.append(infoHeaderString)
        val userPolicy = context.getString(R.string.user_policy)
        val userPolicyStr = "《$userPolicy》"
        // indexOf finds only the first user policy title, so just that one occurrence gets a link.
        val indexUserPolicy = infoHeaderString.indexOf(userPolicyStr, 0)
        val indexPrivacyPolicy =
            searchAllIndex(infoHeaderString, privacyPolicyStr)

        // Each privacy policy occurrence gets its own span object, because one span instance can
        // be attached at only one range.
        for (position in indexPrivacyPolicy) {
            // SPAN_EXCLUSIVE_INCLUSIVE means text inserted right after a title extends the link,
            // while text inserted before it does not.
            sb.setSpan(object : ClickableSpan() {
                override fun onClick(view: View) {
                    PolicySdk.openPolicyByMethod(
                        context, true, privacyPolicy, ppCategory,
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false // 去掉超链接下划线
                    // Underlines are always removed; the link color is changed only when
                    // isPolestar() is true, otherwise the default link color from super stays.
                    if (PolicySdkToolsUtils.isPolestar()) {
                        ds.color = context.getColor(R.color.polestar_blue)
                    }
                }
            }, position, position + privacyPolicyStr.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }
        val userPolicyClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                PolicySdk.openPolicyByMethod(context, true, userPolicy, userCategory)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false // 去掉超链接下划线
                if (PolicySdkToolsUtils.isPolestar()) {
                    ds.color = context.getColor(R.color.polestar_blue)
                }
            }
        }
        sb.setSpan(
            userPolicyClickableSpan, indexUserPolicy,
            indexUserPolicy + userPolicyStr.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE,
        )
        return sb
    }

    private fun buildPolicyTerms(context: Context, contentText: String): CharSequence {
        val sb = SpannableStringBuilder()
        val privacyPolicy = context.getString(R.string.privacy_policy)
        val userPolicy = context.getString(R.string.user_policy)
        val tempPrivacyPolicy = "《$privacyPolicy》"
        val tempUserPolicy = "《$userPolicy》"
        // contentText must hold two format slots: the first takes the privacy title and the second
        // the user title. For example, "Read %s and %s" becomes "Read 《privacy》 and 《user》".
        val shownInfo = String.format(contentText, tempPrivacyPolicy, tempUserPolicy)
        sb.append(shownInfo)
        val indexPrivacyPolicy = shownInfo.indexOf(tempPrivacyPolicy, 0)
        val indexUserPolicy = shownInfo.indexOf(tempUserPolicy, 0)

        // If the resource text has no matching slot, the title is absent and no span is set, which
        // avoids a negative range.
        if (indexPrivacyPolicy != -1) {
            sb.setSpan(object : ClickableSpan() {
                override fun onClick(view: View) {
                    PolicySdk.openPolicyByMethod(
                        context,
                        true,
                        privacyPolicy,
                        ppCategory,
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                    if (PolicySdkToolsUtils.isPolestar()) {
                        ds.color = context.getColor(R.color.polestar_blue)
                    }
                }
            }, indexPrivacyPolicy, indexPrivacyPolicy + tempPrivacyPolicy.length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        }

        val userPolicyClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                PolicySdk.openPolicyByMethod(context, true, userPolicy, userCategory)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.isUnderlineText = false
                if (PolicySdkToolsUtils.isPolestar()) {
                    ds.color = context.getColor(R.color.polestar_blue)
                }
            }
        }
        // The same guard applies to the user policy title; each title is linked at its first
        // occurrence only.
        if (indexUserPolicy != -1) {
            sb.setSpan(
                userPolicyClickableSpan,
                indexUserPolicy,
                indexUserPolicy + tempUserPolicy.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE,
            )
        }
        return sb
    }

    /**
     * Forwards the categories, user id and operation type to the SDK; the result arrives
     * asynchronously in the callback.
     */
    fun autoUploadRecord(
        context: Context,
        categoryList: Array<String>,
        userId: String?,
        operationType: String?,
    ) {
        // 为了方便拿到数据调试，可以在回调中打断点
        PolicySdk.autoUploadRecord(
            context, categoryList, userId, operationType,
        ) { bean: PolicySdkResultBean ->
            Log.d(tag, "autoUploadRecord =${bean.code}")
            // The callback only logs and returns the result code; no caller sees it.
            bean.code
        }
    }

    /**
     * 初始化政库SDK
     */
    fun initSDK(context: Context) {
        // 初始化隐私政策
        val categoryLocalPath = HashMap<String, String>()
        // Keys must equal the categories later passed to openPolicyByMethod and autoUploadRecord
        // so the SDK can resolve the local page for each.
        categoryLocalPath[userCategory] = userLocalPath
        categoryLocalPath[ppCategory] = ppLocalPath
        PolicySdk.initSDK(
            context, appId, appSecret, appVersionName,
            categoryLocalPath,
        )

    }

    fun showCustomPolicyDialog(
        context: Context,
        onAccept: () -> Unit = {},
        onReject: () -> Unit = {},
    ) {
        var permissionDialog: PermissionAlertDialog? = null
        try {
            val internet = context.getString(R.string.dialog_permission_summary_internet)
            val appName = context.getString(R.string.app_name)
            val needDownloadPermission =
                context.getString(R.string.policy_dialog_reminder)
            val needDownloadPermissionDetail =
                context.getString(R.string.mz_permission_policy_description_agent_store)
            // The dialog uses the app name as title, the linked policy text as body, and exit and
            // agree as its two buttons. build() returns the dialog without showing it.
            permissionDialog = PolicySdk.showDialogByCustomViewBuilder(
                context, appName,
                buildPolicyTerms(context, needDownloadPermissionDetail),
                context.getString(R.string.exit),
                context.getString(R.string.agree),
                object : PermissionClickListener {
                    override fun onPermissionClick(
                        dialogInterface: DialogInterface, cancel: Boolean,
                        positive: Boolean,
                    ) {

                        // 用户选择的分类
                        val array = arrayOf(ppCategory, userCategory)

                        // On agree, the order is caller callback, then record upload for both
                        // categories with an empty user id, then storing agree status 1.
                        if (positive) {
                            // 上传记录：点击了同意
                            onAccept()
                            autoUploadRecord(context, array, "", "2")
                            PolicyManager.saveAgreeStatus(context, 1)
                        } else {
                            // Any non-positive click, including a cancel, runs onReject only;
                            // nothing is uploaded or saved.
                            onReject()
                        }
                    }

                    override fun onPermissionClick(
                        dialogInterface: DialogInterface,
                        cancel: Boolean,
                        positive: Boolean,
                        permissions: Map<String, Boolean>,
                    ) {

                    }
                }).build()
        } catch (e: Exception) {
            // If any resource lookup or the SDK build throws, the error is logged,
            // permissionDialog stays null, nothing is shown and neither callback runs.
            Log.e(tag, "check policy error:", e)
        }
        permissionDialog?.let {
            // Guards against calling show() on a dialog that is already visible.
            if (it.isShowing.not()) {
                it.show()
            }
        }

    }

}
