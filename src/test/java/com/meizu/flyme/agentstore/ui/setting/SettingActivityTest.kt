/*
 * Opens the settings and privacy settings screens and checks what each row starts: the
 * collected-info document, the privacy screen, the browser, or the withdrawal dialog. Before each
 * test the policy SDK is pointed at PolicyRoutes mounted on the rule's server. The test waits for
 * the SDK's init job to finish, so any row that depends on policy data finds it already loaded.
 */
package com.meizu.flyme.agentstore.ui.setting

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.meizu.flyme.agentstore.R
import com.meizu.flyme.agentstore.StandInServerRule
import com.meizu.flyme.agentstore.utils.MMKVUtils
import com.meizu.flyme.agentstore.utils.MzUsageStatsHelper
import com.meizu.flyme.policy.sdk.PolicyActivity
import com.meizu.flyme.policy.sdk.PolicyManager
import com.meizu.flyme.policy.sdk.net.PolicySdkRetrofitHelper
import flyme.support.v7.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.PolicyRoutes

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    @get:Rule
    val rule = StandInServerRule()

    @Before
    fun initPolicy() {
        MzUsageStatsHelper.init(rule.app)
        rule.server.mount("/policy/", PolicyRoutes())
        // The application metadata may be null here, so an empty Bundle is attached before the
        // base url is written into it.
        val metaData = rule.app.applicationInfo.metaData ?: Bundle().also { rule.app.applicationInfo.metaData = it }
        // Reuses the API base url with /api/ replaced by /policy/, the path where PolicyRoutes is
        // mounted.
        metaData.putString(PolicySdkRetrofitHelper.BASE_URL_KEY, rule.server.apiBaseUrl().replace("/api/", "/policy/"))
        val job = PolicyManager.init(rule.app, "YOUR_APP_ID", "YOUR_APP_SECRET", "1.0.23", hashMapOf())
        // Waits for the init job, so the document urls are loaded before any row is tapped.
        rule.waitUntil { job.isCompleted }
    }

    @Test
    fun collectedInfoRowOpensTheServersDocument() {
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.cl_person_collect)!!.performClick()
        var started: Intent? = null
        // nextStartedActivity removes the intent it returns, so the first non-null intent is kept
        // in started as soon as it appears.
        rule.waitUntil { shadowOf(activity).nextStartedActivity?.also { started = it } != null }
        assertEquals(PolicyActivity::class.java.name, started!!.component!!.className)
        // The url comes from the server's policy routes, so only its path ending is asserted.
        assertTrue(started!!.getStringExtra(PolicyActivity.EXTRA_URL)!!.endsWith("/policy/doc/picl/1.html"))
    }

    @Test
    fun privacyRowOpensPrivacySettings() {
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.cl_privacy_setting)!!.performClick()
        assertEquals(
            PrivacySettingActivity::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className
        )
    }

    @Test
    fun recordLinkOpensTheBrowser() {
        val activity = Robolectric.buildActivity(PrivacySettingActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.tv_record_number)!!.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        // Only the host of the viewed url is checked.
        assertEquals("beian.miit.gov.cn", started.data!!.host)
    }

    @Test
    fun revocationRowShowsTheWithdrawalDialog() {
        // An account id is stored before the activity opens, so the row is tapped in a signed-in
        // state.
        MMKVUtils.put("account_id", "42")
        val activity = Robolectric.buildActivity(PrivacySettingActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.cl_revocation)!!.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // The text on the positive button identifies the dialog as the withdrawal dialog.
        assertEquals(activity.getString(R.string.withdrawal_of_consent), dialog.getButton(AlertDialog.BUTTON_POSITIVE).text.toString())
    }
}
