/*
 * Shows the custom consent dialog of PolicyCheckUtils over a plain activity and checks its three
 * outcomes. The privacy policy link opens the server's document, agree runs the accept callback
 * and sends a record to the server's policy routes, and decline runs only the reject callback. The
 * setup step initializes the SDK, shows the dialog and waits until it is the latest dialog; each
 * test then reads it through the dialog getter.
 */
package com.meizu.flyme.agentstore.utils

import android.app.Activity
import android.content.DialogInterface
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import com.meizu.flyme.agentstore.R
import com.meizu.flyme.agentstore.StandInServerRule
import com.meizu.flyme.policy.sdk.PolicyActivity
import com.meizu.flyme.policy.sdk.PolicyManager
import flyme.support.v7.app.PermissionAlertDialog
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import permissiondialog.PermissionDialog

@RunWith(RobolectricTestRunner::class)
class PolicyCheckUtilsTest {
    @get:Rule
    val rule = StandInServerRule()

    private lateinit var activity: Activity
    /**
     * These flags are set by the accept and reject callbacks given to the dialog.
     */
    private var accepted = false
    private var rejected = false

    @Before
    fun showDialog() {
        PolicyCheckUtils.initSDK(rule.app)
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        PolicyCheckUtils.showCustomPolicyDialog(activity, { accepted = true }, { rejected = true })
        rule.waitUntil { ShadowDialog.getLatestDialog() is PermissionAlertDialog }
    }

    /**
     * The getter runs on each access, so it always returns the most recent dialog shown.
     */
    private val dialog get() = ShadowDialog.getLatestDialog() as PermissionAlertDialog

    /**
     * Searches the view tree depth-first and returns the first PermissionDialog found, or null if
     * there is none.
     */
    private fun permissionView(view: View): PermissionDialog? = when (view) {
        is PermissionDialog -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { permissionView(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Returns the policy records posted to the server whose operation field equals the given
     * string; the tests look for operation "2".
     */
    private fun records(operation: String) =
        rule.server.policy.records().filter { it["operation"].asString == operation }

    @Test
    fun theConsentTextLinksThePrivacyPolicyDocument() {
        val terms = permissionView(dialog.window!!.decorView)!!.termsView
        // The link text is the privacy_policy string wrapped in 《》, as it appears in the terms
        // text.
        val privacyPolicy = "《${activity.getString(R.string.privacy_policy)}》"
        val text = terms.text as Spanned
        val start = text.indexOf(privacyPolicy)
        assertTrue(start >= 0)
        // Exactly one clickable span must cover the first character of the link.
        val link = text.getSpans(start, start + 1, ClickableSpan::class.java).single()

        link.onClick(terms)
        // The application's shadow is polled, and peek leaves the intent in place for
        // nextStartedActivity to take.
        rule.waitUntil { shadowOf(rule.app).peekNextStartedActivity() != null }
        val intent = shadowOf(rule.app).nextStartedActivity
        assertEquals(PolicyActivity::class.java.name, intent.component!!.className)
        assertEquals("${rule.server.baseUrl()}policy/doc/pp/2.html", intent.getStringExtra(PolicyActivity.EXTRA_URL))
    }

    @Test
    fun agreeStoresConsentAndTheRecordReachesTheServer() {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        rule.waitUntil { accepted }
        rule.waitUntil { records("2").isNotEmpty() }
        val categories = records("2").single()["baseInfoList"].asJsonArray.map { it.asJsonObject["category"].asString }
        assertEquals(listOf("pp", "up"), categories)
        // getAgreeStatus suspends, so each poll runs it inside runBlocking until it reports 1.
        rule.waitUntil { runBlocking { PolicyManager.getAgreeStatus(rule.app) } == 1 }
        assertFalse(dialog.isShowing)
    }

    @Test
    fun declineRunsTheRejectCallbackAndRecordsNothing() {
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()

        rule.waitUntil { rejected }
        assertFalse(accepted)
        // Declining must not post any record with operation "2".
        assertTrue(records("2").isEmpty())
    }
}
