/*
 * Shows one discover page of agents as a paged list, whose page type and source URL come from the
 * fragment arguments, and lets the user add agents from it. Refresh loads 20 items and load-more
 * loads 10 at a time through HomeViewModel flows. Each fetched bean becomes a DiscoverItem, marked
 * added when its id is already in the local added set. Tapping add gets a token, calls addAgent
 * and stores the id locally on success. EventBus events and broadcast callbacks, registered in
 * onCreate and removed in onDestroy, update the added flag on the adapter list and on
 * initDataList.
 */
package com.meizu.flyme.agentstore.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.meizu.flyme.agentstore.bean.SessionRemovedEvent
import com.meizu.flyme.agentstore.database.AgentID
import com.meizu.flyme.agentstore.database.DBAddedAgentItem
import com.meizu.flyme.agentstore.network.APIException
import com.meizu.flyme.agentstore.ui.adaper.BaseListAdapter
import com.meizu.flyme.agentstore.ui.adaper.ListAdapter
import com.meizu.flyme.agentstore.ui.adaper.OnAddClickListener
import com.meizu.flyme.agentstore.ui.adaper.OnGotoLoginFlymeListener
import com.meizu.flyme.agentstore.ui.home.HomeViewModel
import com.meizu.flyme.agentstore.ui.viewmodel.LocalAddedAgentModel
import com.meizu.flyme.agentstore.ui.viewmodel.LocalAddedAgentRepository
import com.meizu.flyme.agentstore.utils.AppUtils
import com.meizu.flyme.agentstore.utils.BroadcastReceiverManager
import com.meizu.flyme.agentstore.utils.LogUtil
import com.meizu.flyme.agentstore.utils.MMKVUtils
import com.meizu.flyme.agentstore.utils.MzUsageStatsHelper
import java.net.URLDecoder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retry
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ListFragment : BaseFragment() {

    private val log_tag = "ListFragment"
    /**
     * Assigned in onCreateView; until then every ?. call on it does nothing, so local writes from
     * earlier callbacks are skipped.
     */
    var localAddedAgentModel: LocalAddedAgentModel? = null
    /**
     * Assigned in onCreateView; reading it before that throws, so updateData, loadMore and add
     * clicks depend on the view having been created.
     */
    lateinit var homeViewModel: HomeViewModel

    private var noNetworkView: MzPAGEmptyLayout? = null
    /**
     * Kept as received from the arguments and URL-decoded before every request; null becomes an
     * empty string.
     */
    private var url: String? = null

    private val onAddClickListener = object : OnAddClickListener {
        override fun onAddClicked(agendId: Long, onSuccess: () -> Unit, onFailed: () -> Unit) {
            MzUsageStatsHelper.onEvent("ClickAddAgent")
            lifecycleScope.launchWhenCreated {
                // getToken emits exactly one token, and flatMapConcat chains the add request onto
                // it.
                getToken().flatMapConcat { token ->
                    homeViewModel.addAgent(agendId, token)
                }.retry {
                    // This error code refreshes the token and retries the request
                    if (it is APIException && it.errCode == 198302) {
                        Log.w(log_tag, "addAgent retry ...")
                        // Retrying needs a non-empty stored access_token. The forced token refresh
                        // runs before the predicate returns true, so the next attempt gets a fresh
                        // token from getToken. The predicate has no attempt limit, so retries
                        // continue while each failure has this code and the stored token stays
                        // non-empty.
                        MMKVUtils.getString("access_token")?.takeIf { token ->
                            token.isNotEmpty()
                        }?.let {
                            authenticatorViewModel?.getTokenSync(requireActivity(), true)
                            true
                        } ?: false
                    } else {
                        false
                    }
                }.catch { e ->
                    if (e is APIException) {
                        when (e.errCode) {
                            // The agent is no longer available: offer to drop it from the list
                            198304 -> lifecycleScope.launch(Dispatchers.Main) {
                                // The dialog callback removes only the first DiscoverItem whose id
                                // matches the clicked agent.
                                AppUtils.showAgentRemovedDialog(context!!) {
                                    adapter?.list?.firstOrNull {
                                        it is DiscoverItem && it.id == agendId
                                    }?.run {
                                        adapter?.removeData(this)
                                    }
                                }
                            }
                        }
                    }
                    // onFailed runs for every caught error, including the removed-agent case. The
                    // catch sits upstream of flowOn(IO) and so runs on an IO thread, which is why
                    // the callback is posted to Main.
                    lifecycleScope.launch(Dispatchers.Main) {
                        onFailed()
                    }
                    Log.e(TAG, "addAgent error", e)
                }.flowOn(Dispatchers.IO).collect {
                    // collect runs in the fragment's main-thread scope, so the database insert is
                    // moved to IO. onSuccess runs back on the main thread after the insert
                    // completes.
                    withContext(Dispatchers.IO) {
                        localAddedAgentModel?.addAgent(DBAddedAgentItem(agendId))
                    }
                    onSuccess()
                    Log.d(TAG, it.toString())
                }
            }
        }
    }

    private val gotoLoginFlymeListener = object : OnGotoLoginFlymeListener {
        override fun onGotoLoginFlyme() {
            authenticatorViewModel?.loginAccountAsync(activity)
        }
    }

    /**
     * A null agentID is ignored. Otherwise the row updates at once and the local added set is
     * changed in the background to match.
     */
    private val broadcastCallback = object : BroadcastReceiverManager.Callback {
        override fun onSubscribeChanged(isSubscribe: Boolean, agentID: Long?) {
            agentID?.run {
                updateClickButton(isSubscribe, ArrayList<Long>().apply {
                    add(agentID)
                })

                lifecycleScope.launchWhenCreated {
                    withContext(Dispatchers.IO) {
                        if (isSubscribe) {
                            localAddedAgentModel?.addAgent(
                                DBAddedAgentItem(agentID)
                            )
                        } else {
                            localAddedAgentModel?.removeAgents(
                                arrayListOf(
                                    AgentID(agentID)
                                )
                            )
                        }

                    }
                }
            }
        }
    }

    /**
     * A null event passes a null list, which matches no rows, so nothing changes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: SessionRemovedEvent?) {
        updateClickButton(false,event?.agentList)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: AddedAgentEvent?) {
        updateClickButton(true,event?.agentList)
    }

    /**
     * Emits an empty string when authenticatorViewModel is null, so the add request still runs.
     */
    private fun getToken(): Flow<String> = flow {
        emit(authenticatorViewModel?.getTokenSync(requireActivity()) ?: "")
    }

    /**
     * Showing replays the animation on every call, even if the view is already visible. Hiding
     * uses INVISIBLE, so the view keeps its layout space.
     */
    private fun showNoNetworkView(isShow: Boolean) {
        if (isShow) {
            if (noNetworkView?.visibility != View.VISIBLE) {
                noNetworkView?.visibility = View.VISIBLE
            }
            noNetworkView?.playAnimation()
        } else {
            noNetworkView?.visibility = View.INVISIBLE
        }
    }

    /**
     * Example: list [5] with a DiscoverItem of id 5 at adapter index 3 sets its flag and redraws
     * row 3. initDataList gets the same flag without a redraw, so a later getInitData shows the
     * current state.
     */
    private fun updateClickButton(isAdded: Boolean,list: ArrayList<Long>?) {

        adapter?.list?.withIndex()?.forEach {
            if (it.value is DiscoverItem) {
                if (list?.contains((it.value as DiscoverItem).id) == true) {
                    (it.value as DiscoverItem).isAdded = isAdded
                    adapter?.notifyItemChanged(it.index)
                }
            }
        }
        initDataList?.forEach {
            if (it is DiscoverItem) {
                if (list?.contains((it).id) == true) {
                    it.isAdded = isAdded
                }
            }
        }

    }

    override fun createAdapter(): BaseListAdapter {
        return ListAdapter().apply {
            this.onAddClickListener = this@ListFragment.onAddClickListener
            onGotoLoginFlymeListener = gotoLoginFlymeListener
            pageType = getType()
        }
    }

    override fun createLayoutManager(context: Context): RecyclerView.LayoutManager {
        return LinearLayoutManager(context)
    }

    /**
     * Reuses the cached initDataList when present and stops the refresh indicator; otherwise it
     * fetches the first page.
     */
    override fun getInitData() {
        if (initDataList != null) {
            setRefreshing(false)
            adapter?.updateData(initDataList!!)
        } else {
            updateData()
        }

    }

    /**
     * The offset is the current adapter size. After a first page of 20 items, this requests items
     * 20 to 29.
     */
    override fun loadMore() {
        adapter?.onLoadMore()
        lifecycleScope.launchWhenCreated {
            val dataFlow = homeViewModel.getDiscoverPageData(URLDecoder.decode(url ?: ""), adapter?.size ?: 0, 10)
            // Here catch is downstream of flowOn, so it runs in the collector's main-thread
            // context and can call loadMoreFinish directly.
            dataFlow?.flowOn(Dispatchers.IO)?.catch { e ->
                loadMoreFinish(false)
                Log.e(log_tag, e.toString())
            }?.collect {
                Log.d(log_tag, it.toString())
                val dataList = arrayListOf<Item>()
                it?.datas?.forEach {
                    val item = DiscoverItem(it!!)
                    // The local added set is consulted for each item, so agents added earlier show
                    // as added in newly loaded rows.
                    if (LocalAddedAgentRepository.getAddedAgentIds().contains(it.id)) {
                        item.isAdded = true
                    }
                    dataList.add(item)
                }
                loadMoreFinish(true)
                // A missing hasMore counts as false, which stops further load-more calls.
                setHasMore(it?.hasMore?:false)
                adapter?.loadMoreData(dataList)
            }
        }
    }


    /**
     * Registration is in onCreate, not onCreateView, so events and broadcasts still update the
     * list data while the view is destroyed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        BroadcastReceiverManager.addCallback(broadcastCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Type and url are read from the arguments set by newInstance, before the base view is
        // created.
        setType(
            arguments?.getString(
                TYPE
            )
        )
        url = arguments?.getString(
            URL
        )
        // Both view models are scoped to this fragment, so each ListFragment page gets its own
        // instances.
        homeViewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
        localAddedAgentModel = ViewModelProvider(this).get(LocalAddedAgentModel::class.java)
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The empty-state view comes from the base layout; its button opens the system wireless
        // settings.
        noNetworkView = view?.findViewById(R.id.pag_no_network)
        noNetworkView?.setButtonViewClickListener {
            startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
        }
        LogUtil.d(log_tag, "ListFragment onCreateView ${getType()} $url")
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        BroadcastReceiverManager.removeCallback(broadcastCallback)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view's resources and drops the reference, so showNoNetworkView does nothing
        // until the view is recreated.
        noNetworkView?.release()
        noNetworkView = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFlymeAccountStatusEvent(event: FlymeAccountStatusEvent?) {
        Log.d(TAG, "ListFragment - onFlymeAccountStatusEvent: ${event?.status}")
        // Status 1 clears every locally stored added agent on an IO thread. The refresh below is
        // started for every event, whatever the status.
        if (event != null && event.status == 1) {
            lifecycleScope.launchWhenCreated {
                withContext(Dispatchers.IO) {
                    localAddedAgentModel?.removeAll()
                }
            }
        }
        updateData()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Hiding the page always hides the empty state. It is shown only when the page is visible,
        // the device is offline and the adapter exists with no rows.
        if (!isVisibleToUser) {
            showNoNetworkView(false)
        } else if (!AppUtils.isConnected()
            && adapter != null && adapter?.size == 0
        ) {
            showNoNetworkView(true)
        }
    }

    /**
     * Reloads the first page (offset 0, 20 items) and replaces all adapter data.
     */
    override fun updateData() {
        lifecycleScope.launchWhenCreated {
            val dataFlow =
                homeViewModel.getDiscoverPageData(URLDecoder.decode(url ?: ""), 0, 20)
            // This catch is upstream of flowOn(IO) and runs on an IO thread, so setRefreshing is
            // posted to Main.
            dataFlow?.catch {
                lifecycleScope.launch(Dispatchers.Main) {
                    setRefreshing(false)
                }
                Log.e(log_tag, it.toString())
            }?.flowOn(Dispatchers.IO)?.collect {
                Log.d(log_tag, it.toString())
                // A successful response hides any no-network state left from an earlier failure.
                showNoNetworkView(false)
                val dataList = arrayListOf<Item>()
                it?.datas?.forEach { bean->
                    val item = DiscoverItem(bean!!)
                    if (LocalAddedAgentRepository.getAddedAgentIds().contains(bean.id)) {
                        item.isAdded = true
                    }
                    dataList.add(item)
                }
                setHasMore(it?.hasMore?:false)
                setRefreshing(false)
                adapter?.updateData(dataList)
            }
        }
    }

    companion object {
        private val TYPE = "type"
        private val URL = "url"

        /**
         * Stores type and url in the arguments so they are read back in onCreateView, including
         * after the system recreates the fragment.
         */
        fun newInstance(type: String?, url: String?): ListFragment {
            val args = Bundle().apply {
                putString(TYPE, type)
                putString(URL, url)
            }
            return ListFragment().apply {
                arguments = args
            }
        }
    }

    var TAG = "ListFragment"
}
