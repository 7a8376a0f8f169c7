package com.meizu.flyme.agentstore

import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import com.meizu.flyme.agentstore.ui.view.NavigationItem
import com.meizu.flyme.agentstore.utils.MMKVUtils
import com.meizu.flyme.agentstore.utils.MzUsageStatsHelper
import com.meizu.statsrpk.CoroutineUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import sdk.ConfigHolder
import sdk.SdkConfig
import sdk.SdkHolder

/** Job 15 from the launcher: the screens' page and action events reach the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class UsageStatsTest {
    @get:Rule
    val rule = StandInServerRule()
    private lateinit var main: ActivityController<MainActivity>

    @After
    fun close() = main.close()

    private fun navigationItems(view: View): List<NavigationItem> = when (view) {
        is NavigationItem -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { navigationItems(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun leavingATabAndStartingTheBuilderAreSentWithTheirProperties() {
        // the SDK is process-wide and started with the app: start it afresh for this server
        SdkConfig.initialized = false
        SdkHolder.instance.trackerContext = null
        ConfigHolder.config.complete = false
        MzUsageStatsHelper.init(rule.app)
        MMKVUtils.put("has_checked_permission", true)
        rule.addAccount("ada")
        rule.connectInternet()

        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = main.get()
        rule.waitUntil { navigationItems(activity.window.decorView).size == 3 && !MMKVUtils.getString("nickname").isNullOrEmpty() }
        val items = navigationItems(activity.window.decorView)
        items[1].performClick()
        rule.waitUntil { activity.supportFragmentManager.findFragmentByTag("inspiration")?.isVisible == true }
        items[0].performClick()
        rule.waitUntil { activity.supportFragmentManager.findFragmentByTag("inspiration")?.isHidden == true }
        activity.window.decorView.findViewById<View>(R.id.iv_build)!!.performClick()

        fun received(name: String) = rule.server.stats.received().filter { it.optString("name") == name }
        rule.waitUntil {
            CoroutineUtils.flush(rule.app)
            received("inspiration").isNotEmpty() && received("ClickBuilder").isNotEmpty()
        }
        assertEquals("page", received("inspiration").first().getString("type"))
        assertEquals("0", received("ClickBuilder").first().getJSONObject("value").getString("sourcePage"))
    }
}
