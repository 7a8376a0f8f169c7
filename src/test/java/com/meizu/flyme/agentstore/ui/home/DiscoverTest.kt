/*
 * Drives the Discover and Inspiration tabs of MainActivity against StandInServerRule, and tests
 * ListAdapter on its own. The start helper waits for the first shown list that has items, then
 * measures and lays it out at 1080 by 4000 pixels. The all extension walks the view tree to find
 * views by class. Tests tap rows or navigation items, poll with rule.waitUntil, and check the
 * effects in the server's state, in Room, and in the intents the activity starts.
 */
package com.meizu.flyme.agentstore.ui.home

import android.net.NetworkCapabilities
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meizu.flyme.agentstore.MainActivity
import com.meizu.flyme.agentstore.R
import com.meizu.flyme.agentstore.StandInServerRule
import com.meizu.flyme.agentstore.bean.DiscoverItem
import com.meizu.flyme.agentstore.bean.ImmersiveType
import com.meizu.flyme.agentstore.bean.InspirationTextBean
import com.meizu.flyme.agentstore.bean.InspirationTextItem
import com.meizu.flyme.agentstore.database.AppDataBase
import com.meizu.flyme.agentstore.network.RequestManager
import com.meizu.flyme.agentstore.ui.adaper.ContentViewHolder
import com.meizu.flyme.agentstore.ui.adaper.InspirationSingleColumnItemViewHolder
import com.meizu.flyme.agentstore.ui.adaper.ListAdapter
import com.meizu.flyme.agentstore.ui.view.NavigationItem
import com.meizu.flyme.agentstore.utils.MMKVUtils
import flyme.support.v7.widget.MzRecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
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
import org.robolectric.android.controller.ActivityController

/** Jobs 4-7 from the launcher: Discover's category lists, adding and opening an agent, Inspiration. */
@RunWith(RobolectricTestRunner::class)
class DiscoverTest {
    @get:Rule
    val rule = StandInServerRule()
    private lateinit var main: ActivityController<MainActivity>

    @Before
    fun setUp() {
        // consent given before, and a network with internet (adding and opening check it)
        MMKVUtils.put("has_checked_permission", true)
        rule.connectInternet()
    }

    @After
    fun tearDown() { if (::main.isInitialized) main.close() }

    /**
     * Returns this view first if it matches, then the matches of each child in order, so the
     * result follows tree order and firstOrNull picks the earliest match.
     */
    private fun <T : View> View.all(type: Class<T>): List<T> =
        (if (type.isInstance(this)) listOf(type.cast(this)!!) else emptyList()) +
            (if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).all(type) } else emptyList())

    /** The launcher activity with its first list filled; the list laid out so that rows bind. */
    private fun start(): Pair<MainActivity, MzRecyclerView> {
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = main.get()
        var list: MzRecyclerView? = null
        rule.waitUntil {
            // Lists that are hidden or still empty are skipped; the loop keeps polling until one
            // shown list has at least one item.
            list = activity.window.decorView.all(MzRecyclerView::class.java).firstOrNull { it.isShown && (it.adapter?.itemCount ?: 0) > 0 }
            list != null
        }
        // The EXACTLY specs give the list a fixed size independent of any parent, and the layout
        // call then creates and binds the rows that fit in 4000 pixels.
        list!!.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list!!.layout(0, 0, 1080, 4000)
        return activity to list!!
    }

    @Test
    fun discoverShowsTheCategoryTabsOverTheServersLists() {
        val (activity, list) = start()
        val texts = activity.window.decorView.all(TextView::class.java).filter { it.isShown }.map { it.text.toString() }
        assertTrue(texts.containsAll(listOf("All", "Life", "Work", "Study")))
        assertTrue(texts.contains("Travel Planner"))
        assertTrue(list.adapter!!.itemCount > 1)
    }

    @Test
    fun addingAnAgentGoesToTheServerAndRoomAndTappingItOpensTheAgentRuntime() {
        rule.addAccount("ada")
        val (activity, list) = start()
        // Both the tap and the server query below use the stored access token, so sign-in must
        // have stored one first.
        rule.waitUntil { !MMKVUtils.getString("access_token").isNullOrEmpty() }
        // Only laid-out rows are children of the list; the first content row with a visible add
        // button is taken.
        val holder = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            .first { it is ContentViewHolder && it.addBt?.visibility == View.VISIBLE } as ContentViewHolder
        // bindingAdapterPosition maps the holder back to its item in the adapter.
        val item = (list.adapter as com.meizu.flyme.agentstore.ui.adaper.ListAdapter).getItem(holder.bindingAdapterPosition) as DiscoverItem
        holder.addBt!!.performClick()
        // The add runs asynchronously, so the flag on the item is polled.
        rule.waitUntil { item.isAdded }
        val token = MMKVUtils.getString("access_token")!!
        // The server splits added agents into topData and normalData, and both are joined before
        // looking for the id.
        val added = runBlocking { RequestManager.getInstance().getAddedAgentsDataList(0, 20, token).body()!!.data.let { it.topData + it.normalData }.map { it.id } }
        assertTrue(added.contains(item.id))
        // getAllData returns a flow; first() takes the table's current contents, on IO because
        // Room refuses the main thread.
        assertTrue(runBlocking(Dispatchers.IO) { AppDataBase.db().addedAgentDao().getAllData().first().any { it.agentId == item.id } })

        list.performItemClick(holder.itemView, holder.bindingAdapterPosition)
        // The started intent is read from the activity's shadow queue right after the click, with
        // no wait.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals("com.meizu.intent.action.AGENT_CHAT", intent.action)
        assertEquals(item.id.toString(), intent.getStringExtra("agent_id"))
    }

    @Test
    fun theInspirationTabShowsTheServersPrompts() {
        val (activity, _) = start()
        // The Inspiration tab is found by its navigation URL rather than by its position.
        activity.window.decorView.all(NavigationItem::class.java).first { it.url?.contains("muse/index") == true }.performClick()
        // The fragment is looked up by its tag, and the wait lasts until a shown list inside it
        // has items.
        rule.waitUntil {
            activity.supportFragmentManager.findFragmentByTag("inspiration")?.view
                ?.all(RecyclerView::class.java)?.any { it.isShown && (it.adapter?.itemCount ?: 0) > 0 } == true
        }
    }

    @Test
    fun theRecommendGridClosesATextRunBeforeAnImageGroupAndShowsItsTitleAndAgent() {
        val (activity, _) = start()
        activity.window.decorView.all(NavigationItem::class.java).first { it.url?.contains("muse/index") == true }.performClick()
        var grid: RecyclerView? = null
        rule.waitUntil {
            // Picks the shown list whose adapter holds at least one text item, which is the
            // recommend grid.
            grid = activity.supportFragmentManager.findFragmentByTag("inspiration")?.view?.all(RecyclerView::class.java)
                ?.firstOrNull { it.isShown && (it.adapter as? ListAdapter)?.list?.any { i -> i is InspirationTextItem } == true }
            grid != null
        }
        grid!!.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        grid!!.layout(0, 0, 1080, 4000)
        // "Fractions" is the only text of its group, and an image group follows it
        val fractions = (grid!!.adapter as ListAdapter).list.first { it is InspirationTextItem && it.title == "Fractions" } as InspirationTextItem
        assertEquals(ImmersiveType.ALONE, fractions.immersive_type)
        // The row is found among the bound children by its title text, so it must lie within the
        // 4000-pixel layout.
        val row = (0 until grid!!.childCount).map { grid!!.getChildViewHolder(grid!!.getChildAt(it)) }
            .first { it is InspirationSingleColumnItemViewHolder && it.title?.text == "Fractions" } as InspirationSingleColumnItemViewHolder
        assertEquals("Math Tutor", row.author?.text)
    }

    @Test
    fun theListAdapterTakesEachNewListAndDropsAHeadRowsHandlerOnRebind() {
        // Builds text items whose fields all derive from the id, so each is distinct.
        fun text(id: Long) = InspirationTextItem(InspirationTextBean(id, "agent $id", null, "prompt $id", "title $id", null, 0))
        val (a, b, c) = listOf(text(1), text(2), text(3))
        val adapter = ListAdapter()
        adapter.updateData(mutableListOf(a, b, c))
        // a refresh without c, then one in another order
        adapter.updateData(mutableListOf(a, b))
        // Traced: [a, b, c] followed by [a, b] must leave two items.
        assertEquals(2, adapter.itemCount)
        // The same items in another order must be taken as the new order.
        adapter.updateData(mutableListOf(b, a))
        assertEquals(listOf(b, a), adapter.list)
        // the same list again drops the load-more row, and says so
        var shown = adapter.itemCount
        // shown starts at the current count and follows the observer callbacks, so it matches
        // itemCount only if every change was reported.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() { shown = adapter.itemCount }
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) { shown += itemCount }
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) { shown -= itemCount }
        })
        // If onLoadMore inserts a row, shown goes from 2 to 3, and the update with the same list
        // must then report that row's removal or a full change.
        adapter.onLoadMore()
        adapter.updateData(mutableListOf(b, a))
        assertEquals(adapter.itemCount, shown)

        // b sits at position 0, so the holder created for that position's view type belongs to a
        // head row.
        b.immersive_type = ImmersiveType.HEAD
        // The parent carries AppTheme so the inflated row can resolve its theme attributes.
        val holder = adapter.onCreateViewHolder(FrameLayout(ContextThemeWrapper(rule.app, R.style.AppTheme)), adapter.getItemViewType(0))
        adapter.onBindViewHolder(holder, 0)
        // After being bound to position 0 and then rebound to position 1, the same holder must
        // have no click listener left on its item view.
        adapter.onBindViewHolder(holder, 1)
        assertFalse(holder.itemView.hasOnClickListeners())
    }
}
