/*
 * Checks MineActivity in several ways. The header shows the nickname and phone stored in MMKV, and
 * the two buttons start the builder by intent action and SettingActivity by component. Repeated
 * TOKEN_EXPIRED replies to the builder-agents request must stop after a bounded number of calls.
 * Without an account, the empty layout asks the user to sign in. Each nextStartedActivity call on
 * the activity's shadow takes the next started intent from the queue, in the order the clicks
 * started them.
 */
package com.meizu.flyme.agentstore.ui.mine

import android.net.NetworkCapabilities
import android.view.View
import android.widget.TextView
import com.meizu.common.widget.MzPAGEmptyLayout
import com.meizu.flyme.agentstore.R
import com.meizu.flyme.agentstore.StandInServerRule
import com.meizu.flyme.agentstore.ui.setting.SettingActivity
import com.meizu.flyme.agentstore.utils.MMKVUtils
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.AgentApi
import server.StandInServer
import java.util.concurrent.atomic.AtomicInteger

/** Job 11: the profile header, the builder and the settings from the mine screen. */
@RunWith(RobolectricTestRunner::class)
class MineActivityTest {
    @get:Rule
    val rule = StandInServerRule()

    @Test
    fun headerShowsTheProfileAndTheButtonsStartBuilderAndSettings() {
        // a network with internet, as AppUtils.isConnected asks before starting the builder
        rule.connectInternet()
        MMKVUtils.put("nickname", "Nick")
        MMKVUtils.put("phone", "555-0100")
        val activity = Robolectric.buildActivity(MineActivity::class.java).setup().get()
        assertEquals("Nick", activity.findViewById<TextView>(R.id.tv_username)!!.text.toString())
        assertEquals("555-0100", activity.findViewById<TextView>(R.id.tv_user_tel)!!.text.toString())

        // No wait is used, so the intent must already be queued when performClick returns.
        activity.findViewById<View>(R.id.iv_add)!!.performClick()
        assertEquals("com.meizu.intent.action.AGENT_BUILDER", shadowOf(activity).nextStartedActivity.action)
        activity.findViewById<View>(R.id.iv_setting)!!.performClick()
        assertEquals(SettingActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun builderAgentsWithATokenTheServerKeepsRejectingStopAsking() {
        rule.addAccount("mia")
        MMKVUtils.put("nickname", "Nick mia")
        val asked = AtomicInteger()
        // Every request for the user's builder agents is counted and answered TOKEN_EXPIRED.
        rule.server.route("GET", "/api/agent/mine") {
            asked.incrementAndGet()
            throw StandInServer.ApiError(AgentApi.TOKEN_EXPIRED, "token expired")
        }
        Robolectric.buildActivity(MineActivity::class.java).setup()
        // At least one retry must happen before the count is checked for settling.
        rule.waitUntil { asked.get() >= 2 }
        // Polls rule.waitUntil until one second has passed.
        fun settle() = (System.currentTimeMillis() + 1000).let { end -> rule.waitUntil { System.currentTimeMillis() > end } }
        settle()
        val settled = asked.get()
        settle()
        // Equal counts across two quiet seconds mean the asking has stopped, without fixing how
        // many retries it took.
        assertEquals(settled, asked.get())
    }

    @Test
    fun withoutSignInTheHeaderAsksToSignIn() {
        val activity = Robolectric.buildActivity(MineActivity::class.java).setup().get()
        // No account is added in this test, so the empty layout stands in for the profile.
        val empty = activity.findViewById<MzPAGEmptyLayout>(R.id.layout_no_agent)!!
        assertEquals(View.VISIBLE, empty.visibility)
        assertEquals(activity.getString(R.string.look_after_login), empty.hintView.text.toString())
        assertEquals(activity.getString(R.string.go_to_login), empty.buttonView.text.toString())
    }
}
