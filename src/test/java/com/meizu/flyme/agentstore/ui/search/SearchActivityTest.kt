/*
 * Drives SearchActivity after each setup gives it a network with internet and registers the voice
 * assistant service. Helpers read the result and history lists through their ListAdapters and run
 * Room queries on Dispatchers.IO. The first test covers a typed query producing results, an empty
 * query showing history saved in Room, clearing that history, and spoken text becoming the query.
 * The others cover adding from a result, where the first tap without a token only signs in;
 * launching the sign-in intent that AuthenticatorViewModel posts; and the no-network view when the
 * active network has no capabilities.
 */
package com.meizu.flyme.agentstore.ui.search

import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.meizu.common.widget.MzPAGEmptyLayout
import com.meizu.flyme.agentstore.R
import com.meizu.flyme.agentstore.StandInServerRule
import com.meizu.flyme.agentstore.bean.DiscoverItem
import com.meizu.flyme.agentstore.bean.SearchHistoryItem
import com.meizu.flyme.agentstore.database.AppDataBase
import com.meizu.flyme.agentstore.ui.adaper.ListAdapter
import com.meizu.flyme.agentstore.ui.mine.AuthenticatorViewModel
import com.meizu.flyme.agentstore.ui.view.SearchView
import com.meizu.flyme.agentstore.utils.MMKVUtils
import com.meizu.voiceassistant.VoiceAssistantService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Job 8 (search, history, voice) and the search-result part of job 5 (add, signing in first). */
@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
    @get:Rule
    val rule = StandInServerRule()

    @Before
    fun connectNetworkAndVoiceAssistant() {
        rule.connectInternet()
        val intent = Intent("com.meizu.voiceassistant.support.IVoiceAssistantService").setPackage("com.meizu.voiceassistant")
        val service = Robolectric.setupService(VoiceAssistantService::class.java)
        shadowOf(rule.app).setComponentNameAndServiceForBindServiceForIntent(
            intent, ComponentName("com.meizu.voiceassistant", VoiceAssistantService::class.java.name), service.onBind(intent)
        )
    }

    /** Room refuses the main thread. */
    private fun <T> db(query: AppDataBase.() -> T): T = runBlocking(Dispatchers.IO) { AppDataBase.db().query() }

    /**
     * The view must be a RecyclerView backed by ListAdapter, or the cast throws.
     */
    private fun SearchActivity.adapter(id: Int) = findViewById<RecyclerView>(id)!!.adapter as ListAdapter

    /**
     * Every result row is cast to DiscoverItem and every history row to SearchHistoryItem; another
     * item type would throw ClassCastException.
     */
    private fun SearchActivity.results() =
        adapter(R.id.search_result_recycler_view).list.map { (it as DiscoverItem).title }

    private fun SearchActivity.history() =
        adapter(R.id.search_history_recycler_view).list.map { (it as SearchHistoryItem).name }

    @Test
    fun searchShowsResultsKeepsHistoryClearsItAndHearsVoice() {
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        val searchView = activity.findViewById<SearchView>(R.id.search_view)!!

        // Passing true submits the query, so the search runs at once.
        searchView.setQuery("travel", true)
        rule.waitUntil { activity.results().size == 2 }
        assertEquals(listOf("Travel Planner", "Travel Phrasebook"), activity.results())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.search_result_root)!!.visibility)

        // clearing the query shows the history, stored in Room
        searchView.setQuery("", false)
        // The history is loaded from Room asynchronously, so it is polled.
        rule.waitUntil { activity.history().contains("travel") }
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.search_history_title)!!.visibility)
        assertTrue(db { searchHistoryDao().getDatas(10) }.any { it.name == "travel" })

        activity.findViewById<TextView>(R.id.delete_history)!!.performClick()
        // The shown list empties at once on the tap, while the Room delete is polled because it
        // may finish later.
        assertEquals(emptyList<String>(), activity.history())
        rule.waitUntil { db { searchHistoryDao().getDatas(10) }.isEmpty() }

        // the voice icon: what was said becomes the query and is searched
        VoiceAssistantService.setSpokenText("phrasebook")
        // The voice icon starts recognition; the text the service returns is written into the
        // query and searched.
        activity.findViewById<View>(R.id.voice_icon)!!.performClick()
        rule.waitUntil { activity.results() == listOf("Travel Phrasebook") }
        assertEquals("phrasebook", activity.findViewById<EditText>(R.id.search_edit_frame)!!.text.toString())
    }

    @Test
    fun addFromAResultSignsInFirstThenAddsOnTheServerAndInRoom() {
        // An empty token makes the add tap sign in first.
        MMKVUtils.put("access_token", "")
        rule.addAccount("searcher")
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        activity.findViewById<SearchView>(R.id.search_view)!!.setQuery("meeting", true)
        val list = activity.findViewById<RecyclerView>(R.id.search_result_recycler_view)!!
        // The first result row exists only once results are bound.
        rule.waitUntil { list.findViewHolderForAdapterPosition(0) != null }
        val add = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.button)!!

        // no token yet: the tap signs in (the token is stored) and adds nothing
        add.performClick()
        rule.waitUntil { !MMKVUtils.getString("access_token").isNullOrEmpty() }
        // The first tap stores a token but must not write the agent to Room.
        assertTrue(db { addedAgentDao().getDataByAgentId(1004) }.isEmpty())

        add.performClick()
        rule.waitUntil { db { addedAgentDao().getDataByAgentId(1004) }.isNotEmpty() }
        // The item in the list is also marked as added, not only the table row.
        rule.waitUntil { (activity.adapter(R.id.search_result_recycler_view).list[0] as DiscoverItem).isAdded }
    }

    @Test
    fun theSignInIntentOfTheLoginPromptIsLaunched() {
        // No account is added here, so sign-in must go through the authorize intent.
        MMKVUtils.put("access_token", "")
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        activity.findViewById<SearchView>(R.id.search_view)!!.setQuery("meeting", true)
        val list = activity.findViewById<RecyclerView>(R.id.search_result_recycler_view)!!
        rule.waitUntil { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.button)!!.performClick()

        // the sign-in asks the user to authorize
        ViewModelProvider(activity)[AuthenticatorViewModel::class.java].syncIntent.value = Intent("authorize")
        // Setting syncIntent on the activity's AuthenticatorViewModel, which
        // ViewModelProvider(activity) shares with the activity, makes the activity start that
        // intent for a result.
        assertEquals("authorize", shadowOf(activity).nextStartedActivityForResult.intent.action)
    }

    @Test
    fun offlineShowsTheNoNetworkViewInsteadOfHistory() {
        val manager = rule.app.getSystemService(ConnectivityManager::class.java)!!
        // A capabilities object from newInstance() carries no capabilities, so the active network
        // reports no internet.
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, ShadowNetworkCapabilities.newInstance())
        val activity = Robolectric.buildActivity(SearchActivity::class.java).setup().get()
        assertEquals(View.VISIBLE, activity.findViewById<MzPAGEmptyLayout>(R.id.pag_no_network)!!.visibility)
        // The history root is hidden as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.search_history_root)!!.visibility)
    }
}
