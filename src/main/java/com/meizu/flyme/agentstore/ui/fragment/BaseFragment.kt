/*
 * Serves as the base for list screens that show a pull-to-refresh recycler list with paged loading
 * and a login check on item taps. onCreateView creates the view model and an activity-result
 * launcher, subscribes three LiveData observers and inflates the layout. It then installs the
 * subclass's layout manager and adapter, calls getInitData, and routes pull-to-refresh to
 * updateData. Scrolling down near the end sets loadingMore and posts loadMore, and loadMoreFinish
 * must be called to clear the flag or no further page is requested. In the login chain, a sync
 * intent is launched through mSyncLauncher, an OK result retries login, a successful login fetches
 * user info, and success there posts a FlymeAccountStatusEvent.
 */
package com.meizu.flyme.agentstore.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.meizu.flyme.agentstore.R
import com.meizu.flyme.agentstore.bean.ContentItem
import com.meizu.flyme.agentstore.bean.FlymeAccountStatusEvent
import com.meizu.flyme.agentstore.bean.InitData
import com.meizu.flyme.agentstore.bean.InspirationItem
import com.meizu.flyme.agentstore.bean.InspirationTextItem
import com.meizu.flyme.agentstore.bean.Item
import com.meizu.flyme.agentstore.ui.adaper.BaseListAdapter
import com.meizu.flyme.agentstore.ui.mine.AuthenticatorViewModel
import com.meizu.flyme.agentstore.utils.AppUtils
import com.meizu.flyme.agentstore.utils.MMKVUtils
import com.meizu.flyme.agentstore.utils.MzUsageStatsHelper
import com.meizu.ptrpullrefreshlayout.PtrPullRefreshLayout
import flyme.support.v7.widget.MzRecyclerView
import java.util.HashMap
import org.greenrobot.eventbus.EventBus

abstract class BaseFragment : Fragment() {
    /**
     * Checked first in the scroll listener; while it is false no page is requested.
     */
    private var canLoadingMore = true
    lateinit var recyclerView: MzRecyclerView
    internal var authenticatorViewModel: AuthenticatorViewModel? = null
    private lateinit var refreshLayout: PtrPullRefreshLayout
    internal var adapter: BaseListAdapter? = null
    internal var type: String? = null
    internal var hasMore: Boolean = false
    /**
     * Holds hasMore as first set by setInitData; only setInitData and setFirstHasMore change it,
     * so later setHasMore calls leave it alone.
     */
    private var firstHasMore: Boolean = false
    /**
     * Set by startLoadMore and cleared by loadMoreFinish, so repeated scroll events cannot request
     * a second page while one is pending.
     */
    private var loadingMore = false
    internal var initDataList: MutableList<Item>? = null
    private var mSyncLauncher: ActivityResultLauncher<Intent>? = null


    abstract fun createLayoutManager(context: Context): RecyclerView.LayoutManager?
    abstract fun loadMore()
    abstract fun createAdapter(): BaseListAdapter?
    abstract fun updateData()
    abstract fun getInitData()

    open fun hasMore(): Boolean {
        return hasMore
    }

    /**
     * Posts the adapter update to the view's message queue, so it runs after the current layout or
     * scroll pass rather than inside it.
     */
    fun loadMoreFinish(isSuccess: Boolean) {
        loadingMore = false
        recyclerView.post { adapter?.loadMoreFinished() }
    }

    private val onScrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (!canLoadingMore) return
                // Only downward scrolls (positive dy) can trigger a load.
                val down = dy > 0
                val totalItemCount = recyclerView.layoutManager?.itemCount ?: 0
                var lastVisibleItemPosition = 0
                if (recyclerView.layoutManager is LinearLayoutManager) {
                    // With any other layout manager the position stays 0, so only lists of three
                    // items or fewer reach the threshold.
                    lastVisibleItemPosition =
                        (recyclerView.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition()
                } else if (recyclerView.layoutManager is StaggeredGridLayoutManager) {
                    // A staggered grid reports one last position per span; the largest one stands
                    // for the list's end.
                    lastVisibleItemPosition =
                        getMaxPosition((recyclerView.layoutManager as StaggeredGridLayoutManager).findLastVisibleItemPositions(
                            null
                        ))
                }
                // Load the next page when scrolling down within three items of the end
                if (!loadingMore && hasMore() && down && lastVisibleItemPosition >= totalItemCount - 3) {
                    // Example: with 20 items the threshold is 17, so a last visible position of
                    // 17, 18 or 19 starts a load.
                    startLoadMore()
                }
            }
        }

    fun startLoadMore() {
        // The flag is set before posting, so scroll events arriving before loadMore runs see it
        // and do not queue another call.
        loadingMore = true;
        recyclerView.post { loadMore() };
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Registered while the view is created, before the fragment is started; an OK result from
        // the launched intent retries the login.
        mSyncLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                authenticatorViewModel?.loginAccountAsync(activity)
            }
        }

        // Scoped to this fragment rather than its view, so the view model outlives view
        // recreation; init runs only when a context is attached.
        authenticatorViewModel = ViewModelProvider(this).get(
            AuthenticatorViewModel::class.java
        )
        context?.let {
            authenticatorViewModel?.init(it)
        }
        subscribeAuthenticatorData()
        // Inflated without a parent; the fragment manager attaches the returned view itself.
        val rootView = inflater.inflate(R.layout.refresh_recyclerview_fragment, null)
        recyclerView = rootView.findViewById(R.id.recycler_view)!!
        refreshLayout = rootView.findViewById(R.id.refresh)!!
        // Clear the texts of the pull header
        refreshLayout.header?.apply {
            pullText = ""
            refreshingText = ""
        }

        recyclerView.apply {
            layoutManager = createLayoutManager(context)
            setOnScrollListener(onScrollListener)
            // The adapter from createAdapter is set on the RecyclerView and also stored in the
            // fragment's field, so both refer to the same instance.
            adapter = createAdapter()
                .also {
                    this@BaseFragment.adapter = it
                }

            setOnItemClickListener { parent, view, position, id ->
                this@BaseFragment.adapter?.getItem(position)?.also {
                    // Only ContentItem taps act; with no stored access token the login starts and
                    // the item is not opened.
                    if (it is ContentItem) {
                        if (TextUtils.isEmpty(
                                MMKVUtils.getString(
                                    "access_token"
                                )
                            )
                        ) {
                            authenticatorViewModel?.loginAccountAsync(activity)
                        } else {
                            if (it is InspirationTextItem) {
                                AppUtils.startAgentContainer(
                                    this@BaseFragment.context,
                                    it.id,
                                    it.prompt
                                )
                                // Nullable values go through toString, so a null id, author or
                                // type becomes the text "null"; the prompt and the fragment's type
                                // fall back to an empty string.
                                val data = HashMap<String, String>()
                                data["agentId"] = it.id.toString()
                                data["agentName"] = it.author.toString()
                                data["inspirationType"] = it.type.toString()
                                data["inspirationName"] = it.prompt ?: ""
                                data["fromCategoryPage"] = type ?: ""
                                MzUsageStatsHelper.onEvent("ClickInspiration", data)
                            }else if (it is InspirationItem) {
                                AppUtils.startAgentContainer(
                                    this@BaseFragment.context,
                                    it.id,
                                    it.prompt
                                )
                                val data = HashMap<String, String>()
                                data["agentId"] = it.id.toString()
                                // Same event as above, except that the agent name comes from the
                                // item's name instead of its author.
                                data["agentName"] = it.name.toString()
                                data["inspirationType"] = it.type.toString()
                                data["inspirationName"] = it.prompt ?: ""
                                data["fromCategoryPage"] = type ?: ""
                                MzUsageStatsHelper.onEvent("ClickInspiration", data)
                            } else {
                                AppUtils.startAgentContainer(
                                    this@BaseFragment.context,
                                    it.id
                                )
                            }
                        }
                    }
                }
            }
        }
        // Runs after the adapter exists, so the initial data has a list to fill.
        getInitData()
        refreshLayout.setPullGetDataListener { updateData() }
        return rootView
    }

    /**
     * Chains login steps: the sync intent is launched, a successful login requests user info, and
     * successful user info posts the account event.
     */
    private fun subscribeAuthenticatorData() {
        authenticatorViewModel?.syncIntent?.observe(
            viewLifecycleOwner
        ) { intent ->
            mSyncLauncher?.launch(intent)
        }
        authenticatorViewModel?.loginResult?.observe(
            viewLifecycleOwner
        ) {
            if (it.loginResult) {
                authenticatorViewModel?.getUserInfo()
            } else {
                Log.w(tag, "登录失败: ")
            }
        }
        authenticatorViewModel?.userInfoResult?.observe(
            viewLifecycleOwner
        ) {
            if (it.userInfoResult) {
                EventBus.getDefault()
                    .post(FlymeAccountStatusEvent(0))
            } else {
                Log.w(tag, "获取账号数据失败: ")
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment instance outlives its view, so the adapter's list is kept here for a
        // recreated view to start from.
        initDataList = adapter?.list
    }

    /**
     * Example: [5, 8, 7] gives 8. An empty array throws at positions[0].
     */
    private fun getMaxPosition(positions: IntArray): Int {
        var maxPosition = positions[0]
        positions.forEach {
            maxPosition = maxPosition.coerceAtLeast(it)
        }
        return maxPosition
    }

    /**
     * Sets both hasMore and firstHasMore from the same page.
     */
    fun setInitData(data: InitData<Item>) {
        initDataList = data.data
        hasMore = data.hasMore
        firstHasMore = data.hasMore
    }

    fun setRefreshing(refreshing: Boolean) {
        // Passing true does nothing; only false ends the refresh animation.
        if (!refreshing) {
            refreshLayout.finishRefresh()
        }
    }

    fun setType(type: String?) {
        this.type = type
    }

    fun setAdapter(adapter: BaseListAdapter?) {
        // Changes only the field; the adapter set on the RecyclerView stays the one installed in
        // onCreateView.
        this.adapter = adapter
    }

    fun getAdapter(): BaseListAdapter? {
        return adapter
    }

    fun getType(): String? {
        return type
    }

    fun getInitDataList(): List<Item>? {
        return initDataList
    }


    fun getHasMore(): Boolean {
        return hasMore
    }

    fun getFirstHasMore(): Boolean {
        return firstHasMore
    }

    fun setHasMore(hasMore: Boolean) {
        this.hasMore = hasMore
    }

    fun setInitDataList(initDataList: MutableList<Item>?) {
        this.initDataList = initDataList
    }

    fun setAuthenticatorViewModel(authenticatorViewModel: AuthenticatorViewModel?) {
        this.authenticatorViewModel = authenticatorViewModel
    }

    fun getAuthenticatorViewModel(): AuthenticatorViewModel? {
        return authenticatorViewModel
    }

    fun setFirstHasMore(firstHasMore: Boolean) {
        this.firstHasMore = firstHasMore
    }

    fun setEnablePull(enablePull: Boolean) {
        // refreshLayout is lateinit, so calling this or setRefreshing before onCreateView throws
        // UninitializedPropertyAccessException.
        refreshLayout.setEnablePull(enablePull)
    }
}
