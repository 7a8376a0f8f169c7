/*
 * Runs the settings screen. The back button finishes the activity, and one row opens
 * PrivacySettingActivity. Two other rows open online policy documents through PolicySdk with the
 * keys "picl" and "pcpi", and their callbacks only log the result code. onResume and onPause
 * report the start and stop of the "setting" page to MzUsageStatsHelper.
 */
package com.meizu.flyme.agentstore.ui.setting

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.meizu.flyme.agentstore.R
import com.meizu.flyme.agentstore.utils.MzUsageStatsHelper
import com.meizu.flyme.policy.sdk.PolicySdk
import com.meizu.flyme.policy.sdk.util.PolicySdkToolsUtils

class SettingActivity : AppCompatActivity() {
    private lateinit var ivBack: ImageView
    private lateinit var clPrivacy: ConstraintLayout
    private lateinit var clCollectInfo: ConstraintLayout
    private lateinit var clThirdParty: ConstraintLayout
    private val tag = "SettingActivity"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        window.statusBarColor = getColor(2131099830)
        window.navigationBarColor = getColor(2131099830)
        supportActionBar?.hide()
        initView()
        initListener()
    }

    private fun initView() {
        // The !! makes a missing view ID fail during onCreate instead of at first tap.
        ivBack = findViewById<ImageView>(R.id.iv_back_setting)!!
        clPrivacy = findViewById<ConstraintLayout>(R.id.cl_privacy_setting)!!
        clCollectInfo = findViewById<ConstraintLayout>(R.id.cl_person_collect)!!
        clThirdParty = findViewById<ConstraintLayout>(R.id.cl_third_party)!!
    }

    private fun initListener() {
        ivBack.setOnClickListener { finish() }
        clPrivacy.setOnClickListener {
            startActivity(Intent(this, PrivacySettingActivity::class.java))
        }
        clCollectInfo.setOnClickListener {
            PolicySdk.getOnlinePolicyMethod(
                this, PolicySdkToolsUtils.getLanguage(), "picl",
                getString(R.string.service_agreement), true
            ) { bean -> Log.d(tag, "getResult: code = " + bean.code) }
        }
        clThirdParty.setOnClickListener {
            // "pcpi" is the same key as the children row in PrivacySettingActivity, so PolicySdk
            // is asked for the same document here.
            PolicySdk.getOnlinePolicyMethod(
                this, PolicySdkToolsUtils.getLanguage(), "pcpi",
                getString(R.string.service_agreement), true
            ) { bean -> Log.d(tag, "getResult: code = " + bean.code) }
        }
    }

    /**
     * Pairs with onResume, so each visible period of this screen is reported as one start followed
     * by one stop.
     */
    override fun onPause() {
        super.onPause()
        MzUsageStatsHelper.onPageStop("setting")
    }

    override fun onResume() {
        super.onResume()
        MzUsageStatsHelper.onPageStart("setting")
    }
}
