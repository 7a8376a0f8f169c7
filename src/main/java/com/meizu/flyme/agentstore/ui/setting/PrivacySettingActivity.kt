/*
 * Runs a privacy settings screen. Its rows open online policy documents through PolicySdk, the
 * record-number label opens a browser, and another row starts consent withdrawal. Withdrawal shows
 * a PolicySdk dialog whose terms text comes from withdrawCustomTerms. Choosing allow calls logout.
 * The result launcher built in onCreate follows a second route: on RESULT_OK it first calls
 * uploadDeleteInfo and then logout. logout clears stored account keys, posts an account-status
 * event, removes every task of the app and ends the process, so nothing may run after it.
 */
package com.meizu.flyme.agentstore.ui.setting

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.meizu.flyme.agentstore.R
import com.meizu.flyme.agentstore.bean.FlymeAccountStatusEvent
import com.meizu.flyme.agentstore.utils.FastClickUtils
import com.meizu.flyme.agentstore.utils.MMKVUtils
import com.meizu.flyme.policy.sdk.PolicySdk
import com.meizu.flyme.policy.sdk.util.PolicySdkToolsUtils
import flyme.support.v7.app.AlertDialog
import flyme.support.v7.app.PermissionClickListener
import org.greenrobot.eventbus.EventBus
import app.update.UpdateUtils
import kotlin.system.exitProcess

class PrivacySettingActivity : AppCompatActivity() {
    private lateinit var ivBack: ImageView
    private lateinit var tvRecordNumber: TextView
    private lateinit var clService: ConstraintLayout
    private lateinit var clPrivacy: ConstraintLayout
    private lateinit var clRevocation: ConstraintLayout
    private lateinit var clChildren: ConstraintLayout
    /**
     * Holds the dialog that PolicySdk returns so that onDestroy can dismiss it; it stays null
     * until the withdrawal row is tapped or if building the dialog failed.
     */
    private var withdrawalDialogRecord: AlertDialog? = null
    /**
     * Sent as the clean-data flag in the withdrawal upload; it starts false and no shown code sets
     * it.
     */
    private var cleanServiceData = false
    /**
     * Launcher for the password-validation screen; it is null until onCreate registers it.
     */
    private var register: ActivityResultLauncher<Intent>? = null
    private val tag = "PrivacySettingActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_setting)
        window.statusBarColor = getColor(2131099830)
        window.navigationBarColor = getColor(2131099830)
        supportActionBar?.hide()
        initView()
        initListener()
        // The launcher must be registered during onCreate; registerForActivityResult throws if it
        // is called once the activity is already started.
        register = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            Log.d(
                tag, "StartActivityForResult: resultCode = " +
                        result.resultCode + " , cleanServiceData = " + cleanServiceData
            )
            // Only RESULT_OK goes on, and the upload is issued before logout because logout ends
            // the process.
            if (result.resultCode == RESULT_OK) {
                //用户数据注销上报
                uploadDeleteInfo(cleanServiceData)
                logout()
            }
        }
    }

    private fun initView() {
        // The !! makes a missing view ID fail here during onCreate instead of at first use.
        ivBack = findViewById<ImageView>(R.id.iv_back_setting)!!
        tvRecordNumber = findViewById<TextView>(R.id.tv_record_number)!!
        clService = findViewById<ConstraintLayout>(R.id.cl_service)!!
        clPrivacy = findViewById<ConstraintLayout>(R.id.cl_privacy)!!
        clRevocation = findViewById<ConstraintLayout>(R.id.cl_revocation)!!
        clChildren = findViewById<ConstraintLayout>(R.id.cl_children)!!

        // Runs after the lookups because it needs tvRecordNumber to be assigned.
        setDrawableSize()
    }

    private fun initListener() {
        ivBack.setOnClickListener { finish() }
        clService.setOnClickListener {
            // The third argument is the policy key that PolicySdk uses to choose the document; the
            // callback only logs the returned code.
            PolicySdk.getOnlinePolicyMethod(
                this, PolicySdkToolsUtils.getLanguage(), "up",
                getString(R.string.service_agreement), true
            ) { bean -> Log.d(tag, "getResult: code = " + bean.code) }
        }
        clPrivacy.setOnClickListener { openPolicyOnline() }
        clRevocation.setOnClickListener { showWithdrawalDialogRecord() }
        clChildren.setOnClickListener {
            PolicySdk.getOnlinePolicyMethod(
                this, PolicySdkToolsUtils.getLanguage(), "pcpi",
                getString(R.string.child_protection_info_agreement), true
            ) { bean -> Log.d(tag, "getResult: code = " + bean.code) }
        }
        tvRecordNumber.setOnClickListener {
            // A tap that FastClickUtils reports as fast is ignored, so quick repeated taps do not
            // start several browser activities.
            if (!FastClickUtils.isFastClick()) {
                val uri = Uri.parse("https://beian.miit.gov.cn/")
                startActivity(Intent(Intent.ACTION_VIEW, uri))
            }
        }
    }

    private fun openPolicyOnline() {
        PolicySdk.getOnlinePolicyMethod(
            this, PolicySdkToolsUtils.getLanguage(), "pp",
            getString(R.string.privacy_policy), true
        ) { bean -> Log.d(tag, "getResult: code = " + bean.code) }
    }

    /**
     * The result arrives through the callback; a null bean or any nonzero code is logged as
     * failure and nothing else happens.
     */
    private fun uploadDeleteInfo(cleanServiceData: Boolean) { //用户数据注销上报，返回用户删除数据情况
        PolicySdk.withdrawalCleanUploadRecord(
            this, cleanServiceData, MMKVUtils.getString("account_id")
        ) { bean ->
            if (bean != null && bean.code == 0) {
                Log.d(tag, "uploadDeleteInfo: Success")
            } else {
                Log.d(tag, "uploadDeleteInfo: Failure")
            }
        }
    }

    private fun goFlymeAccount() {
        val intent = Intent()
        // Implicit intent matched only by this action string; the account-center link span in
        // withdrawCustomTerms triggers it.
        intent.action = "com.meizu.account.ACCOUNTCENTER"
        startActivity(intent)
    }

    private fun validatePassword() {
        val intent = Intent()
        intent.action = "com.meizu.account.VALIDATEPASSWORD"
        // Launches through register so the outcome reaches the callback in onCreate; it does
        // nothing if register is still null.
        register?.launch(intent)
    }

    /**
     * Inserts textPP and textTitle into the format template. Every occurrence of textPP becomes a
     * span that opens the privacy policy, and only the first occurrence of textTitle becomes a
     * span that opens the account center. Each span covers start to start plus the inserted text's
     * length, for example 12 to 18 for a six-character match at index 12.
     */
    private fun withdrawCustomTerms(): CharSequence {
        val builder = SpannableStringBuilder()
        val textPP = getString(R.string.privacy_policy_with_symbol)
        val textTitle = getString(R.string.account_center)
        val msg = String.format(getString(R.string.mz_withdraw_text_clean_data), textPP, textTitle)
        builder.append(msg)

        val startTitle = msg.indexOf(textTitle, 0)
        // Returns null only when msg is empty, and then no policy span is added.
        val startPPList = searchAllIndex(msg, textPP)
        if (startPPList != null) {
            for (startPP in startPPList) {
                if (startPP != -1) {
                    val clickablePP: ClickableSpan = object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            openPolicyOnline()
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.isUnderlineText = false
                            // The color is overridden only when isPolestar is true; otherwise the
                            // color from super.updateDrawState stays, with only the underline
                            // removed.
                            if (PolicySdkToolsUtils.isPolestar()) {
                                ds.color = resources.getColor(2131099815)
                            }
                        }
                    }
                    builder.setSpan(
                        clickablePP,
                        startPP,
                        startPP + textPP.length,
                        Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    )

                }
            }
        }
        if (startTitle != -1) {
            val clickableTitle: ClickableSpan = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    goFlymeAccount()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                    if (PolicySdkToolsUtils.isPolestar()) {
                        ds.color = resources.getColor(2131099815)
                    }
                }
            }
            builder.setSpan(
                clickableTitle,
                startTitle, startTitle + textTitle.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE
            )
        }
        return builder
    }

    /**
     * Finds each start index of findText in srcText. Advancing by one instead of by the match
     * length keeps overlapping hits: "abab" with "ab" gives [0, 2], and "aaa" with "aa" gives [0,
     * 1]. An empty srcText returns null instead of an empty list.
     */
    private fun searchAllIndex(srcText: String, findText: String): ArrayList<Int>? {
        var indexList: ArrayList<Int>? = ArrayList()
        if (srcText.isNotEmpty()) {
            var index = srcText.indexOf(findText, 0)
            while (index != -1) {
                indexList!!.add(index)
                index = srcText.indexOf(findText, index + 1)
            }
        } else if (srcText.isEmpty()) {
            indexList = null
        }
        return indexList
    }

    /**
     * Builds the dialog with only the "pp" policy key and the current account_id. Any exception
     * while building or showing it is printed and swallowed, so the dialog simply does not appear.
     */
    private fun showWithdrawalDialogRecord() {
        try {
            val permissionGroup = getString(R.string.agree_revocation_policy)
            val policyKeyArray = arrayOf("pp")
            val customTerms = withdrawCustomTerms()
            val accountId = MMKVUtils.getString("account_id")
            val sureButton = getString(R.string.withdrawal_of_consent)
            val cancelButton = getString(R.string.cancel)
            withdrawalDialogRecord = PolicySdk.showWithdrawalDialogRecord(
                this, permissionGroup, customTerms,
                cancelButton, sureButton, policyKeyArray, accountId,
                object : PermissionClickListener {
                    override fun onPermissionClick(
                        dialog: DialogInterface,
                        alwaysDeny: Boolean,
                        allow: Boolean
                    ) {
                        Log.d(tag, "onClickShowWithdrawalDialogRecord: allow = $allow")
                        // On this route logout runs directly, with no uploadDeleteInfo call in
                        // between.
                        if (allow) {
                            logout()
                        }
                    }
                })
            // Shows the dialog only when PolicySdk returned one that is not already on screen.
            if (withdrawalDialogRecord != null && !withdrawalDialogRecord!!.isShowing) {
                withdrawalDialogRecord?.show()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun logout() {
        //退出登录，退出所有页面
        Log.d(tag, "Withdrawal of consent privacy and logout")
        // Local account state is cleared first and then the EventBus event is posted, so
        // subscribers already see no stored account when they react.
        MMKVUtils.remove(
            "nickname",
            "icon", "phone",
            "access_token",
            "has_checked_permission",
            "account_id"
        )
        EventBus.getDefault().post(FlymeAccountStatusEvent(1))
        //移除所有栈
        val am = this.applicationContext.getSystemService(ACTIVITY_SERVICE) as ActivityManager
        // appTasks lists only this app's tasks; finishAndRemoveTask closes each one's activities
        // and removes it from recents.
        val appTaskList = am.appTasks
        if (appTaskList != null) {
            for (appTask in appTaskList) {
                appTask.finishAndRemoveTask()
            }
        }
        // Ends the process, so no code after this call and no pending callback in this process
        // gets to run.
        exitProcess(0)
    }

    private fun setDrawableSize() {
        @SuppressLint("UseCompatLoadingForDrawables") val icon =
            resources.getDrawable(2131231099, null)
        // Sets a square icon whose side equals the default font size. setCompoundDrawables uses
        // the bounds already on the drawable, so setBounds must come first.
        icon.setBounds(0, 0, UpdateUtils.getDefaultFontSize(), UpdateUtils.getDefaultFontSize())
        tvRecordNumber.setCompoundDrawables(null, null, icon, null)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses a dialog that may still be open so it does not outlive the activity's window.
        withdrawalDialogRecord?.dismiss()
    }
}
