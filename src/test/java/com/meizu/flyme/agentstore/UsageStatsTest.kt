/*
 * Drives the launcher activity through a fixed sequence of tab switches and a builder tap, then
 * checks that page and action usage events arrive at the server that StandInServerRule starts on
 * port 8765. Setup marks consent as given, adds an account and a network with internet, and waits
 * for the screen to be ready before any click. Three round trips between the second and first tab
 * plus the builder click produce the seven events that the existing comment ties to the cache
 * limit. The final wait polls the server's received stats, grouped by the name field of each
 * event.
 */
package com.meizu.flyme.agentstore

import android.view.View
import com.meizu.flyme.agentstore.utils.MMKVUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/** Job 15 from the launcher: the screens' page and action events reach the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class UsageStatsTest {
    @get:Rule
    val rule = StandInServerRule(8765) // the manifest's stats_base_url
    private lateinit var main: ActivityController<MainActivity>

    @After
    fun close() = main.close()

    @Test
    fun leavingTabsAndStartingTheBuilderAreSentOnceTheCacheLimitIsReached() {
        MMKVUtils.put("has_checked_permission", true)
        rule.addAccount("ada")
        rule.connectInternet()

        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = main.get()
        // Both conditions are polled together: the three navigation items must exist and sign-in
        // must have stored a nickname before the first event is produced.
        rule.waitUntil { rule.navigationItems(activity.window.decorView).size == 3 && !MMKVUtils.getString("nickname").isNullOrEmpty() }
        activity.window.decorView.findViewById<View>(R.id.iv_build)!!.performClick()
        // each switch ends a page; whatever earlier runs left stored, the SDK's cache limit (five
        // stored events) sends all of them within these seven events
        val items = rule.navigationItems(activity.window.decorView)
        // Each click waits for the inspiration fragment to become visible or hidden, so a tab
        // switch has finished before the next click starts.
        repeat(3) {
            items[1].performClick()
            rule.waitUntil { activity.supportFragmentManager.findFragmentByTag("inspiration")?.isVisible == true }
            items[0].performClick()
            rule.waitUntil { activity.supportFragmentManager.findFragmentByTag("inspiration")?.isHidden == true }
        }

        // Re-reads everything the server has received on every call, so each poll below sees
        // events that arrived since the last one.
        fun received(name: String) = rule.server.stats.received().filter { it.optString("name") == name }
        // Only builder clicks whose value carries sourcePage "0" count, which singles out the tap
        // on the main screen.
        fun builderFromMain() = received("ClickBuilder").filter { it.getJSONObject("value").getString("sourcePage") == "0" }
        rule.waitUntil { received("inspiration").isNotEmpty() && builderFromMain().isNotEmpty() }
        assertEquals("page", received("inspiration").first().getString("type"))
        // The tab leave is sent as type "page" and the builder tap as type "action_x".
        assertEquals("action_x", builderFromMain().first().getString("type"))
    }
}
