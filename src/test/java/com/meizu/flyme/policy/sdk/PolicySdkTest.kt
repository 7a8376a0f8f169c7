/*
 * Tests the withdrawal dialog from PolicySdk.showWithdrawalDialogRecord under Robolectric, with a
 * JUnit rule that supplies the application, a recording server and a waitUntil helper. Each test
 * shows the dialog over a fresh Activity, clicks one button and waits for the
 * PermissionClickListener, whose allow value is collected in answers. The positive button must
 * upload a withdrawal record for the given account and category before the listener hears true,
 * and later reset the agree status to 0; the negative button tells the listener false and uploads
 * no withdrawal.
 */
package com.meizu.flyme.policy.sdk

import android.app.Activity
import android.content.DialogInterface
import com.meizu.flyme.agentstore.StandInServerRule
import com.meizu.flyme.agentstore.utils.PolicyCheckUtils
import flyme.support.v7.app.PermissionClickListener
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PolicySdkTest {
    @get:Rule
    val rule = StandInServerRule()

    /**
     * Holds the allow value of each listener call, in order, so a single click must give exactly
     * one entry.
     */
    private val answers = mutableListOf<Boolean>()

    private fun withdrawalDialog(): flyme.support.v7.app.AlertDialog {
        // The SDK is initialised before the dialog is built.
        PolicyCheckUtils.initSDK(rule.app)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = PolicySdk.showWithdrawalDialogRecord(
            activity, "Withdraw consent", "Your data will be deleted.", "Cancel", "Withdraw",
            arrayOf("pp"), "account-1",
            object : PermissionClickListener {
                override fun onPermissionClick(dialog: DialogInterface, alwaysDeny: Boolean, allow: Boolean) {
                    answers += allow
                }
            })
        dialog.show()
        // Showing may complete only after posted work runs, so the test waits until isShowing is
        // true.
        rule.waitUntil { dialog.isShowing }
        return dialog
    }

    @Test
    fun withdrawingUploadsTheRecordThenTellsTheListener() {
        // Starts from agree status 1, so the later 0 can only come from the withdrawal.
        runBlocking { PolicyManager.saveAgreeStatus(rule.app, 1).join() }
        val dialog = withdrawalDialog()
        assertEquals("Withdraw", dialog.getButton(DialogInterface.BUTTON_POSITIVE).text)

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        rule.waitUntil { answers.isNotEmpty() }

        assertEquals(listOf(true), answers)
        // Filters by operation, so only withdrawal records count, and single() requires exactly
        // one of them.
        val record = rule.server.policy.records().single { it["operation"].asString == PolicyManager.OPERATION_WITHDRAW }
        assertEquals("account-1", record["useId"].asString)
        assertEquals("pp", record["baseInfoList"].asJsonArray.single().asJsonObject["category"].asString)
        // The agree status is reset after the listener has been told, so the test polls for 0.
        rule.waitUntil { runBlocking { PolicyManager.getAgreeStatus(rule.app) } == 0 }
    }

    @Test
    fun cancellingRecordsNothing() {
        val dialog = withdrawalDialog()

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        rule.waitUntil { answers.isNotEmpty() }

        assertEquals(listOf(false), answers)
        assertTrue(rule.server.policy.records().none { it["operation"].asString == PolicyManager.OPERATION_WITHDRAW })
    }
}
