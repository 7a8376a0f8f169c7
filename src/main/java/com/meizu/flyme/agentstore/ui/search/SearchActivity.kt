/*
 * Runs a search screen that puts a custom search bar in the action bar and swaps between history,
 * loading, result, empty and no-network views. Clearing the query reloads history, and submitting
 * it saves the query to history and fetches results, marking agents already in
 * LocalAddedAgentRepository as added. Adding an agent from a result row first gets a token from
 * AuthenticatorViewModel, then collects the view model's add flow: success posts an
 * AddedAgentEvent and stores a DBAddedAgentItem, while failures may show a removal dialog or retry
 * sign-in. onCreate must run initSearchView and initViews before it shows the first page, because
 * every view field is lateinit.
 */
package com.meizu.flyme.agentstore.ui.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meizu.common.widget.MzPAGEmptyLayout
import com.meizu.flyme.agentstore.R
import com.meizu.flyme.agentstore.bean.AddedAgentEvent
import com.meizu.flyme.agentstore.bean.DiscoverItem
import com.meizu.flyme.agentstore.bean.FlymeAccountStatusEvent
import com.meizu.flyme.agentstore.bean.Item
import com.meizu.flyme.agentstore.bean.SearchHistoryItem
import com.meizu.flyme.agentstore.database.DBAddedAgentItem
import com.meizu.flyme.agentstore.network.APIException
import com.meizu.flyme.agentstore.ui.adaper.ListAdapter
import com.meizu.flyme.agentstore.ui.adaper.OnAddClickListener
import com.meizu.flyme.agentstore.ui.adaper.OnGotoLoginFlymeListener
import com.meizu.flyme.agentstore.ui.mine.AuthenticatorViewModel
import com.meizu.flyme.agentstore.ui.view.OnQueryTextListener
import com.meizu.flyme.agentstore.ui.view.SearchView
import com.meizu.flyme.agentstore.ui.viewmodel.LocalAddedAgentModel
import com.meizu.flyme.agentstore.ui.viewmodel.LocalAddedAgentRepository
import com.meizu.flyme.agentstore.utils.AppUtils
import com.meizu.flyme.agentstore.utils.MMKVUtils
import com.meizu.flyme.agentstore.utils.MzUsageStatsHelper
import kotlinx.coroutines.withContext
import flyme.support.v7.widget.MzRecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList
import java.util.HashMap

/**
 * Every view field below is lateinit and set only in initSearchView or initViews, so the lifecycle
 * callbacks and page switching depend on onCreate having run both.
 */
class SearchActivity : AppCompatActivity() {

    /**
     * Page states passed to switchPage; each one picks which of the result, history, loading and
     * empty roots is visible.
     */
    private val STATE_NONE = 0

    private val STATE_HISTORY = 1

    private val STATE_SEARCH = 2

    private val STATE_LOADING = 3

    private val STATE_EMPTY = 4

    private lateinit var searchView: SearchView

    private lateinit var searchHistoryRoot: LinearLayout

    private lateinit var searchResultRoot: LinearLayout

    private lateinit var searchLoadingRoot: ViewGroup

    private lateinit var searchEmptyRoot: View

    private lateinit var searchHistoryTitle: View

    private lateinit var searchHistoryText: TextView

    private lateinit var noNetworkView: MzPAGEmptyLayout

    private lateinit var clearSearchHistory: TextView

    private lateinit var historyRecyclerView: MzRecyclerView

    private lateinit var searchRecyclerView: MzRecyclerView

    /**
     * Read from the launching intent; when true, onCreate shows no page and the first delayed
     * resume action starts voice input once, then clears the flag so later resumes focus the text
     * field instead.
     */
    private var fromVoice = false

    private var historyAdapter: ListAdapter? = null

    private var searchAdapter: ListAdapter? = null

    private lateinit var searchViewModel: SearchViewModel

    private var localAddedAgentModel: LocalAddedAgentModel? = null

    private var mSyncLauncher: ActivityResultLauncher<Intent>? = null

    private var authenticatorViewModel: AuthenticatorViewModel? = null

    /**
     * Last list collected in getSearchHistory; invokeHistoryItemClick indexes it by adapter
     * position, so it has to match what historyAdapter shows.
     */
    private var historyList: List<SearchHistoryItem>? = null

    private val onQueryTextListener: OnQueryTextListener = object : OnQueryTextListener {
        override fun onQueryTextChange(newText: String): Boolean {
            Log.d(log_tag, "onQueryTextChange newText = $newText")
            // An emptied query goes back to history, unless voice input is in progress at that
            // moment.
            if (newText == null || newText.isEmpty()) {
                if (!searchView.isVoiceInputting) {
                    getSearchHistory()
                }
            }
            return true
        }

        override fun onQueryTextSubmit(query: String): Boolean {
            Log.d(log_tag, "onQueryTextSubmit query = $query")
            // A blank submit does nothing; otherwise the query is saved to history before the
            // results request starts.
            if (query != null && query.isNotEmpty()) {
                searchViewModel.addSearchHistory(query)
                getSearchResults(query)
            }
            return true
        }

        override fun onViewFocusChange(hasFocus: Boolean) {}
    }

    private val onAddClickListener: OnAddClickListener = object : OnAddClickListener {
        override fun onAddClicked(id: Long, onSuccess: () -> Unit, onFailed: () -> Unit) {
            MzUsageStatsHelper.onEvent("ClickAddAgent")
            // The token arrives through a callback, and only then does addAgentFlow start, with
            // onSuccess and onFailed handed through unchanged.
            authenticatorViewModel?.getTokenAsync(this@SearchActivity) { token: String ->
                addAgentFlow(token, id, onSuccess, onFailed)
            }
        }
    }

    private val gotoLoginFlymeListener: OnGotoLoginFlymeListener =
        object : OnGotoLoginFlymeListener {
            override fun onGotoLoginFlyme() {
                startLoginFlyme()
            }
        }

    private fun initSearchView() {
        // The bar is inflated without a parent and installed as the action bar's custom view, with
        // the title and up button turned off.
        val customSearchView: View = layoutInflater.inflate(R.layout.search_activity_bar, null, false)
        searchView = customSearchView.findViewById(R.id.search_view)!!
        searchView.initVoiceManager(this@SearchActivity)
        searchView.setOnQueryTextListener(onQueryTextListener)
        // Read here, before onCreate tests the flag to choose the first page.
        fromVoice = intent.getBooleanExtra(EXTRA_KEY_FROM_VOICE, false)
        customSearchView.findViewById<TextView>(R.id.search_cancel)!!.setOnClickListener { this@SearchActivity.invokeSearchCancelClick(it) }
        supportActionBar?.setDisplayShowCustomEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setCustomView(customSearchView)
    }

    private fun initViews() {
        searchHistoryRoot = findViewById(R.id.search_history_root)!!
        searchHistoryRoot.findViewById<View>(R.id.date_history)!!.visibility = View.GONE
        searchHistoryText = findViewById(R.id.text_history)!!
        searchHistoryText.setText(R.string.search_history)
        clearSearchHistory = findViewById(R.id.delete_history)!!
        clearSearchHistory.setText(R.string.clear_search_history)
        clearSearchHistory.setOnClickListener { this@SearchActivity.invokeClearHistoryClick(it) }
        historyRecyclerView = findViewById(R.id.search_history_recycler_view)!!
        historyRecyclerView.layoutManager = LinearLayoutManager(historyRecyclerView.context)
        historyAdapter = ListAdapter()
        historyRecyclerView.adapter = historyAdapter
        historyRecyclerView.setOnItemClickListener { parent, view, position, id ->
            this@SearchActivity.invokeHistoryItemClick(parent, view, position, id)
        }
        searchResultRoot = findViewById(R.id.search_result_root)!!
        searchRecyclerView = findViewById(R.id.search_result_recycler_view)!!
        searchRecyclerView.layoutManager = LinearLayoutManager(searchRecyclerView.context)
        searchAdapter = ListAdapter()
        // Only result rows get the login and add listeners; the history adapter has neither.
        searchAdapter!!.onGotoLoginFlymeListener = gotoLoginFlymeListener
        searchAdapter?.onAddClickListener = onAddClickListener
        searchRecyclerView.adapter = searchAdapter
        searchRecyclerView.setOnItemClickListener { parent, view, position, id ->
            this@SearchActivity.invokeSearchResultItemClick(parent, view, position, id)
        }
        searchLoadingRoot = findViewById(R.id.search_loading_root)!!
        searchEmptyRoot = findViewById(R.id.search_empty)!!
        searchHistoryTitle = findViewById(R.id.search_history_title)!!
        noNetworkView = findViewById(R.id.pag_no_network)!!
        // The no-network view's button opens the system wireless settings screen.
        noNetworkView.setButtonViewClickListener { this@SearchActivity.invokeWirelessSettingsClick(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        // ViewModelProvider(this) scopes all three view models to this activity, so they outlive
        // configuration changes.
        searchViewModel = ViewModelProvider(this)
            .get(SearchViewModel::class.java)
        localAddedAgentModel =
            ViewModelProvider(this).get(LocalAddedAgentModel::class.java)
        authenticatorViewModel =
            ViewModelProvider(this).get(AuthenticatorViewModel::class.java)
        authenticatorViewModel?.init(this)
        // RESULT_OK from the launched sync intent retries the login, as on the mine screen.
        mSyncLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                authenticatorViewModel?.loginAccountAsync(this@SearchActivity)
            }
        }
        // initSearchView sets searchView and fromVoice, and initViews finds the roots that
        // switchPage and getSearchHistory write, so both must run before the first page is chosen.
        initSearchView()
        initViews()
        if (fromVoice) {
            switchPage(STATE_NONE)
        } else {
            getSearchHistory()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Voice input is stopped on back as well as in onPause.
        searchView.stopVoiceInput()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the voice service that onResume binds each time the screen resumes.
        searchView.releaseVoiceService()
        searchView.onViewDestroy()
    }

    override fun onResume() {
        super.onResume()
        searchView.bindVoiceService()
        // The resume action runs 300 ms later through the search view's message queue, after
        // bindVoiceService has been called.
        searchView.postDelayed({ this@SearchActivity.invokeOnResumeAction() }, 300L)
        MzUsageStatsHelper.onPageStart("search")
    }

    override fun onPause() {
        super.onPause()
        searchView.stopVoiceInput()
        MzUsageStatsHelper.onPageStop("search")
    }

    private fun invokeOnResumeAction() {
        if (fromVoice) {
            searchView.handleVoiceClicked()
            fromVoice = false
            return
        }
        // If the search view's popup is showing, the keyboard is hidden; otherwise the field takes
        // focus.
        if (searchView.isPopWindowShowing()) {
            searchView.hideSoftKeyboard()
        } else {
            searchView.requestFocus()
            searchView.requestEditTextFocus()
        }
    }

    private fun invokeSearchCancelClick(view: View) {
        searchView.hideSoftKeyboard()
        onBackPressed()
    }

    private fun invokeClearHistoryClick(view: View) {
        // Clears stored history through the view model and the rows in the adapter, then hides the
        // history title.
        searchViewModel.clearHistory()
        historyAdapter?.clearData()
        searchHistoryTitle.visibility = View.INVISIBLE
    }

    private fun invokeWirelessSettingsClick(view: View) {
        startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
    }

    private fun invokeHistoryItemClick(
        parent: RecyclerView,
        view: View,
        position: Int,
        id: Long,
    ) {
        // Looks up the tapped entry by position in historyList and puts its name into the search
        // field.
        val historyItem = historyList?.get(position)
        searchView.setQuery(historyItem?.getName(), true)
    }

    private fun invokeSearchResultItemClick(
        parent: RecyclerView,
        view: View,
        position: Int,
        id: Long,
    ) {
        // The cast relies on getSearchResults filling searchAdapter only with DiscoverItem rows;
        // after opening the agent, the keyword, position, id and title (empty when null) go to
        // usage stats.
        val discoverItem = searchAdapter?.getItem(position) as DiscoverItem
        AppUtils.startAgentContainer(this, discoverItem.id)
        val keyValueMap: MutableMap<String, String> = HashMap()
        keyValueMap["searchKeyword"] = searchView.getKeyWords()
        keyValueMap["index"] = position.toString()
        keyValueMap["agentId"] = discoverItem.id.toString()
        keyValueMap["agentName"] = discoverItem.title ?: ""
        MzUsageStatsHelper.onEvent("ClickSearchResult", keyValueMap)
    }

    private fun showHistoryView(show: Boolean) {
        // INVISIBLE rather than GONE keeps the history area's space in the layout.
        searchHistoryRoot.visibility = if (show) View.VISIBLE else View.INVISIBLE
    }

    /**
     * History shows exactly when the no-network view does not. Its animation plays each time
     * the view is shown, even if it was already visible.
     */
    private fun showNoNetworkView(show: Boolean) {
        showHistoryView(!show)
        if (show) {
            if (noNetworkView.visibility != View.VISIBLE) {
                noNetworkView.visibility = View.VISIBLE
            }
            noNetworkView.playAnimation()
        } else {
            noNetworkView.visibility = View.INVISIBLE
        }
    }

    private fun startLoginFlyme() {
        // The observers stay from the first tap, so a later tap only signs in again.
        if (authenticatorViewModel?.loginResult?.hasObservers() == true) {
            authenticatorViewModel?.loginAccountAsync(this@SearchActivity)
            return
        }
        // These observers are tied to this activity's lifecycle: a sync intent is launched through
        // mSyncLauncher, a successful login requests user info, and successful user info posts
        // FlymeAccountStatusEvent(0).
        authenticatorViewModel?.syncIntent?.observe(this) { intent ->
            mSyncLauncher?.launch(intent)
        }
        authenticatorViewModel?.loginResult?.observe(this) { flymeAccountBean ->
            if (flymeAccountBean.loginResult) {
                authenticatorViewModel?.getUserInfo()
            }
        }
        authenticatorViewModel?.userInfoResult?.observe(this) { flymeAccountBean ->
            if (flymeAccountBean.userInfoResult) {
                EventBus.getDefault()
                    .post(FlymeAccountStatusEvent(0))
            }
        }
        // The login call comes last, after all three observers are attached.
        authenticatorViewModel?.loginAccountAsync(this@SearchActivity)
    }

    /**
     * Example: STATE_LOADING maps to GONE, GONE, VISIBLE, GONE, so only the loading root shows;
     * any unknown state returns without changing anything.
     */
    private fun switchPage(state: Int) {
        // visibilities of the result, history, loading and empty roots
        val visibilities: IntArray = when (state) {
            STATE_NONE -> intArrayOf(View.GONE, View.GONE, View.GONE, View.GONE)
            STATE_HISTORY -> intArrayOf(View.GONE, View.VISIBLE, View.GONE, View.GONE)
            STATE_SEARCH -> intArrayOf(View.VISIBLE, View.GONE, View.GONE, View.GONE)
            STATE_LOADING -> intArrayOf(View.GONE, View.GONE, View.VISIBLE, View.GONE)
            STATE_EMPTY -> intArrayOf(View.GONE, View.GONE, View.GONE, View.VISIBLE)
            else -> return
        }
        searchResultRoot.visibility = visibilities[0]
        searchHistoryRoot.visibility = visibilities[1]
        searchLoadingRoot.visibility = visibilities[2]
        searchEmptyRoot.visibility = visibilities[3]
    }

    fun getSearchHistory() {
        // Offline, only the no-network view is shown and nothing is requested.
        if (!AppUtils.isConnected()) {
            showNoNetworkView(true)
            return
        }
        showNoNetworkView(false)
        switchPage(STATE_HISTORY)
        // The title stays hidden until a non-empty list arrives.
        searchHistoryTitle.visibility = View.INVISIBLE
        lifecycleScope.launchWhenCreated {
            val searchHistoriesResult = searchViewModel.getSearchHistory()
            // flowOn moves the upstream history work to the IO dispatcher, while collect runs in
            // lifecycleScope on the main thread; launchWhenCreated suspends the block while the
            // activity is below CREATED.
            searchHistoriesResult.catch { throwable ->
                Log.w(log_tag, "getSearchHistory error:", throwable)
            }.flowOn(Dispatchers.IO).collect { searchItemBeanListResult: List<SearchHistoryItem>? ->
                if (searchItemBeanListResult != null && searchItemBeanListResult.isNotEmpty()) {
                    searchHistoryTitle.visibility = View.VISIBLE
                }
                // Assigned even when the list is null or empty, so historyList always follows the
                // latest emission.
                historyList = searchItemBeanListResult
                historyAdapter?.updateData(historyList as MutableList<Item>)
            }
        }
    }

    fun getSearchResults(query: String) {
        // Offline, any earlier results are cleared as well as showing the no-network view.
        if (!AppUtils.isConnected()) {
            showNoNetworkView(true)
            searchAdapter?.clearData()
            return
        }
        showNoNetworkView(false)
        switchPage(STATE_LOADING)
        lifecycleScope.launchWhenCreated {
            val keyValueMap: MutableMap<String, String> = HashMap()
            keyValueMap["searchKeyword"] = query
            // The search usage event is recorded before the request is made.
            MzUsageStatsHelper.onEvent("SearchAgent", keyValueMap)
            val searchResult = searchViewModel.getSearchData(query)
            searchResult.catch { throwable ->
                Log.w(log_tag, "getSearchResults error:", throwable)
                // On error the result page is shown, posted to the search view's queue, displaying
                // whatever rows the adapter still holds.
                searchView.post { switchPage(STATE_SEARCH) }
            }.flowOn(Dispatchers.IO).collect { searchDataBean ->
                val discoverList: MutableList<Item> =
                    ArrayList()
                if (searchDataBean != null) {
                    // Example: datas with ids 5 and 7 while the repository holds 7 gives two rows,
                    // the second with isAdded true, and the result page; null datas shows the
                    // empty page instead.
                    if (searchDataBean.datas != null) {
                        for (agentBean in searchDataBean.datas) {
                            val item = DiscoverItem(agentBean!!)
                            if (LocalAddedAgentRepository.getAddedAgentIds()
                                    .contains(agentBean.id)
                            ) {
                                item.isAdded = true
                            }
                            discoverList.add(item)
                        }
                        switchPage(STATE_SEARCH)
                    } else {
                        switchPage(STATE_EMPTY)
                    }
                }
                // The adapter is replaced on every emission, with an empty list when the bean or
                // its datas is null.
                searchAdapter?.updateData(discoverList)
            }
        }
    }

    private fun addAgentFlow(
        flymeToken: String,
        id: Long,
        onSuccess: () -> Unit,
        onFailed: () -> Unit,
    ) {
        lifecycleScope.launchWhenCreated {
            val addAgentResult = searchViewModel.addAgent(id, flymeToken)
            // A null flow returns quietly, with neither onSuccess nor onFailed called.
            if (addAgentResult != null) {
                addAgentResult.catch { e ->
                    val apiException = e as? APIException
                    // errCode 198304 opens the removal dialog on the main thread, and its callback
                    // drops the row from the results.
                    if (apiException?.errCode == 198304) {
                        // the agent is no longer available
                        this@SearchActivity.lifecycleScope.launch(Dispatchers.Main) {
                            AppUtils.showAgentRemovedDialog(this@SearchActivity) {
                                removeAddedAgent(id)
                            }
                        }
                    } else if (apiException?.errCode == 198302) {
                        // the account token was rejected
                        val accessToken: String? = MMKVUtils.getString("access_token")
                        // Sign-in is retried with the extra true argument only when a non-empty
                        // access_token is stored in MMKV.
                        if (accessToken != null && accessToken.isNotEmpty()) {
                            Log.w(log_tag, "token invalid,fetching token again")
                            authenticatorViewModel?.loginAccountAsync(this@SearchActivity, true)
                        }
                    }
                    // onFailed runs on the main thread for every error, including the two handled
                    // codes.
                    this@SearchActivity.lifecycleScope.launch(Dispatchers.Main) { onFailed.invoke() }
                    Log.e(log_tag, "addAgent error", e)
                }.flowOn(Dispatchers.IO)
                    .collect { discoverRemote ->
                        onSuccess.invoke()
                        EventBus.getDefault().post(AddedAgentEvent(arrayListOf(id)))
                        withContext(Dispatchers.IO) {
                            localAddedAgentModel?.addAgent(DBAddedAgentItem(id))
                        }
                    }
            }
        }
    }

    private fun removeAddedAgent(id: Long) {
        // Takes the first DiscoverItem in the adapter whose id matches; when none matches, nothing
        // is removed.
        val removeItem: Item? = searchAdapter?.list?.find { it is DiscoverItem && id == it.id }
        if (removeItem != null) {
            searchAdapter?.removeData(removeItem)
        }
    }

    companion object {
        const val log_tag: String = "SearchActivity"

        /**
         * Boolean intent extra that initSearchView reads into fromVoice; it defaults to false when
         * absent.
         */
        const val EXTRA_KEY_FROM_VOICE: String = "EXTRA_KEY_FROM_VOICE"
    }
}
