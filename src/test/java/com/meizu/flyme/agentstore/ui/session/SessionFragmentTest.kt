/*
 * Drives the Sessions tab of the launcher activity under Robolectric against the rule's server.
 * Each test seeds added agents on the server, and sometimes in the local database. It then opens
 * the tab through openSessions and polls with rule.waitUntil until the adapter shows the expected
 * state. ChatHistoryProvider is registered under the agent runtime's history authority, so the
 * delete_history calls made by the remove flow can be checked. The activity controller is kept in
 * a field so that tearDown can close it after every test.
 */
package com.meizu.flyme.agentstore.ui.session

import android.accounts.AccountManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.meizu.common.widget.MzPAGEmptyLayout
import com.meizu.flyme.agentstore.MainActivity
import com.meizu.flyme.agentstore.R
import com.meizu.flyme.agentstore.StandInServerRule
import com.meizu.flyme.agentstore.bean.ChatItem
import com.meizu.flyme.agentstore.database.AppDataBase
import com.meizu.flyme.agentstore.database.DBAddedAgentItem
import com.meizu.flyme.agentstore.ui.home.HomeViewModel
import com.meizu.flyme.agentstore.ui.view.NavigationItem
import com.meizu.flyme.agentstore.ui.viewmodel.AgentRemoteDataSource
import com.meizu.flyme.agentstore.ui.viewmodel.AgentRepository
import com.meizu.flyme.agentstore.ui.viewmodel.LocalAddedAgentRepository
import com.meizu.flyme.agentstore.utils.MMKVUtils
import flyme.support.v7.app.AlertDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/** The agent runtime's chat history provider: records the agents whose history it is told to delete. */
class ChatHistoryProvider : ContentProvider() {
    /**
     * Holds the agent ids from every matching call in arrival order; the test sorts them before
     * comparing.
     */
    val deleted = mutableListOf<String>()
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        // Only delete_history calls with key_platform 2 are recorded. Any other method or platform
        // is ignored, and a matching call without a key_agent array throws.
        if (method == "delete_history" && extras?.getInt("key_platform") == 2) {
            deleted += extras.getStringArray("key_agent")!!
        }
        return null
    }
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor? = null
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}

/** Job 9: the Sessions tab of the launcher activity. */
@RunWith(RobolectricTestRunner::class)
class SessionFragmentTest {
    @get:Rule
    val rule = StandInServerRule()

    @Before
    fun setUp() {
        // consent given before, and a network with internet (the multi-choice actions check it)
        MMKVUtils.put("has_checked_permission", true)
        rule.connectInternet()
    }

    private var main: ActivityController<MainActivity>? = null

    @After
    fun tearDown() {
        // stopped and destroyed, so no screen of this test stays in the update component's list
        main?.close()
    }

    /**
     * Searches depth-first from this view. It returns the view itself if it has the type and
     * passes the test, otherwise the first match among its children in child order, otherwise
     * null.
     */
    private fun <T : View> View.find(type: Class<T>, test: (T) -> Boolean): T? {
        if (type.isInstance(this) && test(type.cast(this)!!)) return type.cast(this)
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).find(type, test)?.let { return it }
        return null
    }

    /** Starts the launcher activity and taps the Sessions tab of the bottom bar. */
    private fun openSessions(): Pair<MainActivity, SessionFragment> {
        // The controller is stored before setup runs, so tearDown can close the activity even if a
        // later step fails.
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { main = it }.setup().get()
        var tab: NavigationItem? = null
        // The bottom-bar item may not exist right after setup, so the test polls until the item
        // with url oauth/install/list is found.
        rule.waitUntil {
            tab = activity.window.decorView.find(NavigationItem::class.java) { it.url == "oauth/install/list" }
            tab != null
        }
        tab!!.performClick()
        // Tapping the tab adds the fragment under the tag session, and that can happen after
        // performClick returns.
        rule.waitUntil { activity.supportFragmentManager.findFragmentByTag("session") != null }
        return activity to activity.supportFragmentManager.findFragmentByTag("session") as SessionFragment
    }

    /**
     * Every adapter entry is cast to ChatItem, so an entry of any other type throws
     * ClassCastException.
     */
    private fun ids(fragment: SessionFragment) = fragment.adapter!!.list.map { (it as ChatItem).id }

    /**
     * Reads the first emission of the added-agent table on the IO dispatcher and drops rows that
     * have no agentId.
     */
    private fun localIds() = runBlocking(Dispatchers.IO) { AppDataBase.db().addedAgentDao().getAllData().first().mapNotNull { it.agentId } }

    @Test
    fun addedAgentsArePinnedRemovedAndReloadedOnSubscribeChanges() {
        val history = Robolectric.setupContentProvider(ChatHistoryProvider::class.java, "com.flyme.agentruntime.provider.chat.history")
        rule.addAccount("dora")
        MMKVUtils.put("nickname", "Nick dora")
        // Adds 1001, 1002 and 1003 on the server in that order and mirrors the same rows locally,
        // so both sides start out equal.
        runBlocking { listOf(1001L, 1002L, 1003L).forEach { HomeViewModel().addAgent(it, "dora:seed").first() } }
        runBlocking(Dispatchers.IO) { LocalAddedAgentRepository.addAgents(listOf(1001L, 1002L, 1003L).map { DBAddedAgentItem(it) }) }

        val (activity, fragment) = openSessions()
        rule.waitUntil { fragment.adapter?.size == 3 }
        // The list shows the newest addition first, which puts 1003 at the head.
        assertEquals(listOf(1003L, 1002L, 1001L), ids(fragment))
        assertEquals(activity.getString(R.string.title_session), activity.supportActionBar!!.title)

        // multi-choice: pin the oldest one
        val list = fragment.recyclerView
        // Measuring and laying out the list first gives it child views for the long click to act
        // on.
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        // Long-clicking position 2, the oldest agent 1001, starts multi-choice mode with that item
        // selected.
        list.performItemLongClick(2)
        val pinMode = list.actionMode!!
        // The action is invoked through the multi-choice listener directly, not through a menu
        // click.
        list.multiChoiceModeListener.onActionItemClicked(pinMode, pinMode.menu.findItem(R.id.action_top))
        rule.waitUntil { ids(fragment).first() == 1001L }
        assertTrue((fragment.adapter!!.list[0] as ChatItem).isTop)

        // multi-choice: remove two, confirmed in the dialog
        list.performItemLongClick(1)
        list.setItemChecked(2, true)
        assertEquals("2 selected", fragment.multiChoiceView!!.title)
        val removeMode = list.actionMode!!
        list.multiChoiceModeListener.onActionItemClicked(removeMode, removeMode.menu.findItem(R.id.action_delete))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Clicking the first entry of the dialog's list confirms the removal.
        dialog.listView.performItemClick(dialog.listView.adapter.getView(0, null, dialog.listView), 0, 0)
        rule.waitUntil { fragment.adapter?.size == 1 }
        assertEquals(listOf(1001L), ids(fragment))
        // The removal is checked in four places: the adapter, the server's id list, the local
        // table and the history provider, which received both removed ids.
        assertEquals(listOf(1001L), runBlocking { AgentRepository(AgentRemoteDataSource()).getAddedAgentsIds("dora:seed")!!.datas })
        assertEquals(listOf(1001L), localIds())
        assertEquals(listOf("1002", "1003"), history.deleted.sorted())

        // the agent runtime subscribed another agent: the list reloads and the local row is added
        runBlocking { HomeViewModel().addAgent(1005L, "dora:seed").first() }
        // The broadcast is sent as the agent runtime would send it, with agent_id carried as a
        // string.
        rule.app.sendBroadcast(Intent("com.flyme.agent.runtime.action.AGENT_SUBSCRIBE_CHANGED")
            .putExtra("is_subscribe", true).putExtra("agent_id", "1005"))
        // Waits for both the adapter reload and the local insert, since either one may finish
        // first.
        rule.waitUntil { fragment.adapter?.size == 2 && localIds().sorted() == listOf(1001L, 1005L) }
        // The pinned 1001 stays first, followed by the newly subscribed 1005.
        assertEquals(listOf(1001L, 1005L), ids(fragment))
    }

    @Test
    fun withoutSignInTheTabAsksToSignIn() {
        val (activity, fragment) = openSessions()
        // With no account added, this view is expected to become visible with the sign-in hint and
        // its button.
        val empty = fragment.requireView().findViewById<MzPAGEmptyLayout>(R.id.layout_no_agent)!!
        rule.waitUntil { empty.visibility == View.VISIBLE }
        assertEquals(activity.getString(R.string.look_after_login), empty.hintView.text.toString())
        assertEquals(View.VISIBLE, empty.buttonView.visibility)
    }

    @Test
    fun anExpiredTokenSignsInAgainAndReloads() {
        val account = rule.addAccount("dora")
        MMKVUtils.put("nickname", "Nick dora")
        runBlocking { HomeViewModel().addAgent(1001L, "dora:seed").first() }
        val (_, fragment) = openSessions()
        rule.waitUntil { fragment.adapter?.size == 1 }

        // the stored token goes stale on the server, and another agent was added meanwhile
        val stale = AccountManager.get(rule.app).peekAuthToken(account, auth.FlymeAuthenticator.TOKEN_TYPE)
        // Marks the current token as expired on the server, so the next list load made with it
        // fails.
        rule.server.agents.expireToken(stale)
        runBlocking { HomeViewModel().addAgent(1002L, "dora:seed").first() }
        // The reload is triggered by hand instead of by a tab change.
        fragment.updateData()
        // 198302: the fragment signs in again with a new token, then the list is loaded again
        rule.waitUntil { fragment.adapter?.size == 2 }
        // After signing in again, the stored access token is no longer the stale one.
        assertNotEquals(stale, MMKVUtils.getString("access_token"))
    }
}
