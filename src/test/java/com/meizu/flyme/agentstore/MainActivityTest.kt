/*
 * Robolectric tests that drive MainActivity against the StandInServer set up by the rule. They
 * cover the consent dialog, the home fragment and bottom tabs, sign-in from a system account, the
 * retry after a failed load, and the update and push work started at launch. State set before
 * launch decides which path a launch takes: MMKV values, package meta-data and shadowed system
 * services. Results arrive from background work, so each test polls with rule.waitUntil, which
 * runs the main looper, instead of asserting at once.
 */
package com.meizu.flyme.agentstore

import android.content.DialogInterface
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.BatteryManager
import androidx.appcompat.app.AlertDialog
import app.update.UpdateUtils
import java.io.File
import android.view.View
import com.meizu.cloud.pushsdk.PushManager
import com.meizu.flyme.agentstore.network.RequestManager
import com.meizu.flyme.agentstore.ui.mine.MineActivity
import com.meizu.flyme.agentstore.ui.search.SearchActivity
import com.meizu.flyme.agentstore.utils.MMKVUtils
import com.meizu.update.service.MzUpdateComponentService
import flyme.support.v7.app.PermissionAlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkInfo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.SubscriberExceptionEvent

/** Jobs 1-3: the consent gate, the main data with the bottom bar, the bottom tabs. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Each test gets a fresh server and address setup, and reads rule.app and rule.server from it.
     */
    @get:Rule
    val rule = StandInServerRule()

    private val controllers = ArrayList<ActivityController<MainActivity>>()

    /**
     * setup() takes the activity through create, start, resume and visible. Every controller is
     * kept so close() can end it after the test.
     */
    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup().also { controllers.add(it) }

    // a started MainActivity stays in the update component's screen list until it stops
    @After
    fun close() = controllers.forEach { it.close() }

    @Test
    fun acceptingConsentLoadsTheMainDataAndTheTabsSwitch() {
        val activity = launch().get()
        // Without the stored consent flag, the launch shows the consent dialog first.
        rule.waitUntil { ShadowDialog.getLatestDialog() is PermissionAlertDialog }
        (ShadowDialog.getLatestDialog() as PermissionAlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        rule.waitUntil { activity.supportFragmentManager.findFragmentByTag("home")?.isVisible == true }
        // Accepting stores the flag, which is why tests that preset it go straight to the home
        // screen.
        assertEquals(true, MMKVUtils.getBoolean("has_checked_permission", false))
        val items = rule.navigationItems(activity.window.decorView)
        // navigationItems walks the window's views in child order, so items[1] is the second
        // bottom tab.
        assertEquals(3, items.size)
        items[1].performClick()
        rule.waitUntil { activity.supportFragmentManager.findFragmentByTag("inspiration")?.isVisible == true }
        // Switching tabs hides the home fragment rather than removing it, because it is still
        // found by its tag.
        assertTrue(activity.supportFragmentManager.findFragmentByTag("home")!!.isHidden)
    }

    @Test
    fun theTitleBarOpensSearchAndMine() {
        // Presetting consent skips the dialog, so the title bar can be clicked as soon as home
        // shows.
        MMKVUtils.put("has_checked_permission", true)
        val activity = launch().get()
        rule.waitUntil { activity.supportFragmentManager.findFragmentByTag("home")?.isVisible == true }
        activity.window.decorView.findViewById<View>(R.id.iv_person)!!.performClick()
        // nextStartedActivity takes the oldest start off the queue, so the two checks must follow
        // the order of the two clicks.
        assertEquals(MineActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        activity.window.decorView.findViewById<View>(R.id.search_edit_frame)!!.performClick()
        assertEquals(SearchActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun signInAtStartFillsTheProfileAndWithoutAnAccountItIsCleared() {
        MMKVUtils.put("has_checked_permission", true)
        MMKVUtils.put("nickname", "Old")
        launch()
        // With no system account, the stored nickname "Old" is cleared at start.
        rule.waitUntil { MMKVUtils.getString("nickname").isNullOrEmpty() }

        rule.addAccount("ada")
        launch()
        // "Nick ada" comes from the user data addAccount sets. The second launch also stores an
        // access token.
        rule.waitUntil { MMKVUtils.getString("nickname") == "Nick ada" }
        assertTrue(!MMKVUtils.getString("access_token").isNullOrEmpty())
    }

    @Test
    fun decliningConsentFinishes() {
        val activity = launch().get()
        rule.waitUntil { ShadowDialog.getLatestDialog() is PermissionAlertDialog }
        (ShadowDialog.getLatestDialog() as PermissionAlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Declining finishes the activity and leaves the flag false, so the next launch shows the
        // dialog again.
        rule.waitUntil { activity.isFinishing }
        assertEquals(false, MMKVUtils.getBoolean("has_checked_permission", false))
    }

    @Test
    fun aFailedLoadShowsTheEmptyViewAndATapRetries() {
        MMKVUtils.put("has_checked_permission", true)
        val metaData = shadowOf(rule.app.packageManager).getInternalMutablePackageInfo(rule.app.packageName).applicationInfo!!.metaData
        // A base URL under "missing/" makes the main data load fail, which must bring up the empty
        // view.
        metaData.putString(RequestManager.BASE_URL_KEY, rule.server.baseUrl() + "missing/")
        val activity = launch().get()
        val empty = activity.findViewById<View>(R.id.empty_view)!!
        rule.waitUntil { empty.visibility == View.VISIBLE }

        metaData.putString(RequestManager.BASE_URL_KEY, rule.server.apiBaseUrl())
        // With the working address restored, a tap on the empty view loads again. Success shows
        // home and hides the empty view.
        empty.performClick()
        rule.waitUntil { activity.supportFragmentManager.findFragmentByTag("home")?.isVisible == true }
        assertEquals(View.GONE, empty.visibility)
    }

    /** What the event bus caught from its subscribers. */
    class CaughtBySubscribers {
        /**
         * EventBus posts a SubscriberExceptionEvent when a subscriber throws, so this list gathers
         * every such failure while the object is registered.
         */
        val errors = ArrayList<Throwable>()

        @Subscribe
        fun onCaught(event: SubscriberExceptionEvent) {
            errors.add(event.throwable)
        }
    }

    @Test
    fun signInWhileTheMainDataFailsLeavesTheMissingTitleBarAlone() {
        MMKVUtils.put("has_checked_permission", true)
        rule.addAccount("ada")
        val metaData = shadowOf(rule.app.packageManager).getInternalMutablePackageInfo(rule.app.packageName).applicationInfo!!.metaData
        metaData.putString(RequestManager.BASE_URL_KEY, rule.server.baseUrl() + "missing/")
        // Registered before launch, so failures during sign-in and during the failed load are both
        // caught.
        val caught = CaughtBySubscribers().also { EventBus.getDefault().register(it) }
        val activity = launch().get()
        rule.waitUntil { MMKVUtils.getString("nickname") == "Nick ada" }
        rule.waitUntil { activity.findViewById<View>(R.id.empty_view)!!.visibility == View.VISIBLE }
        EventBus.getDefault().unregister(caught)
        // An empty list means no subscriber threw while the profile was being filled with no title
        // bar on screen.
        assertEquals(emptyList<Throwable>(), caught.errors)
    }

    @Test
    fun aNewerVersionShowsTheDownloadPromptAndOnceDownloadedTheInstallPrompt() {
        MMKVUtils.put("has_checked_permission", true)
        val manager = rule.app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        shadowOf(rule.app.getSystemService(BatteryManager::class.java)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 80)
        // the installed version was checked before
        val history = rule.app.getSharedPreferences("mz_update_component_history", 0)
        history.edit().putString("check_current_version", "1.0.0").commit()

        // Each call clears check_update_time and starts a new activity. It then waits for a
        // showing AlertDialog that is not the one latest before, so a dialog left from the
        // previous launch cannot end the wait.
        fun promptOfTheNextStart(): AlertDialog {
            val before = ShadowDialog.getLatestDialog()
            history.edit().remove("check_update_time").commit()
            launch()
            rule.waitUntil { ShadowDialog.getLatestDialog().let { it !== before && it is AlertDialog && it.isShowing } }
            return ShadowDialog.getLatestDialog() as AlertDialog
        }
        promptOfTheNextStart().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // peekNextStartedService leaves the intent queued, so nextStartedService below can take
        // it. Accepting the first prompt must start action 1.
        rule.waitUntil { shadowOf(rule.app).peekNextStartedService() != null }
        assertEquals(1, shadowOf(rule.app).nextStartedService.getIntExtra("action", -1))

        val apk = File(UpdateUtils.getDownloadDir(rule.app) + UpdateUtils.getApkFileName("1.1.0"))
        apk.parentFile!!.mkdirs()
        // With the 1.1.0 package already in the download directory, the next prompt's positive
        // button must start action 2 with that file's path.
        File("stubs/server/update-1.1.0.apk").copyTo(apk, true)
        promptOfTheNextStart().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        rule.waitUntil { shadowOf(rule.app).peekNextStartedService() != null }
        val install = shadowOf(rule.app).nextStartedService
        assertEquals(2, install.getIntExtra("action", -1))
        assertEquals(apk.path, install.getStringExtra("apk_path"))
    }

    @Test
    fun theStartChecksForAnUpdateAndRegistersPush() {
        MMKVUtils.put("has_checked_permission", true)
        // the push service's app is on the device, and Wi-Fi is up
        shadowOf(rule.app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.meizu.cloud"
            versionName = "9.0"
            applicationInfo = ApplicationInfo().apply { packageName = "com.meizu.cloud" }
        })
        val manager = rule.app.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        launch()
        // The push id turns non-null once registration has run after launch.
        rule.waitUntil { PushManager.getPushId(rule.app) != null }
        // the server offers 1.1.0 over the installed 1.0.0: the update service is started
        rule.waitUntil { shadowOf(rule.app).peekNextStartedService() != null }
        val service = shadowOf(rule.app).nextStartedService
        assertEquals(MzUpdateComponentService::class.java.name, service.component!!.className)
        assertEquals(14, service.getIntExtra("action", -1))
    }
}
