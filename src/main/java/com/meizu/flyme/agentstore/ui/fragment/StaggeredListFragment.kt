/*
 * Shows one tab of inspiration content as a two-column staggered grid, loading pages through
 * InspirationViewModel and handing them to a ListAdapter. newInstance stores the tab's arguments,
 * and onCreateView reads them back and sets up card spacing and the no-network view. updateData
 * and loadMore choose a feed by type. The "muse_recommend" feed is reshaped by initHomeData into
 * image items, paired text rows and grouped text cards, whose HEAD, NORMAL, FOOTER and ALONE marks
 * decide the decoration's gaps; every other feed maps each entry to one InspirationItem.
 * currentFooterItem and currentItemDataSize carry home-feed state from the first page into later
 * loadMore pages.
 */
package com.meizu.flyme.agentstore.ui.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.meizu.common.widget.MzPAGEmptyLayout
import com.meizu.flyme.agentstore.R
import com.meizu.flyme.agentstore.bean.ImmersiveType
import com.meizu.flyme.agentstore.bean.InspirationDataBean
import com.meizu.flyme.agentstore.bean.InspirationHomeDataBean
import com.meizu.flyme.agentstore.bean.InspirationItem
import com.meizu.flyme.agentstore.bean.InspirationTextItem
import com.meizu.flyme.agentstore.bean.InspirationTwoTextItem
import com.meizu.flyme.agentstore.bean.Item
import com.meizu.flyme.agentstore.ui.adaper.BaseListAdapter
import com.meizu.flyme.agentstore.ui.adaper.ListAdapter
import com.meizu.flyme.agentstore.ui.inspiration.InspirationViewModel
import com.meizu.flyme.agentstore.utils.AppUtils
import com.meizu.flyme.agentstore.utils.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class StaggeredListFragment : BaseFragment() {
    private var name: String? = null
    private var url: String? = null
    /**
     * The text item that now holds the FOOTER mark; setFooter resets it to NORMAL before marking
     * another item, so at most one tracked item keeps that mark.
     */
    private var currentFooterItem: InspirationTextItem? = null
    private lateinit var inspirationViewModel: InspirationViewModel
    /**
     * Counts home-feed groups received (homeData.datas entries, not adapter rows) and is the
     * offset for the next home page. Example: a first page of 20 groups sets it to 20, so loadMore
     * asks for 10 more starting at 20.
     */
    var currentItemDataSize = 0
    private var noNetworkView: MzPAGEmptyLayout? = null

    /**
     * Uses list_item_big_card_space as the gap. A text item gets a top gap only when it is HEAD
     * and never gets a bottom gap, so a run of text items sits flush as one card. Every other item
     * is spaced on all four sides.
     */
    private val itemDecoration = object : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
            val item: Item? = adapter?.getItem(itemPosition)
            if (item != null && item is InspirationTextItem) {
                val paddingLeftRight =
                    parent.resources.getDimensionPixelSize(R.dimen.list_item_big_card_space)
                if (item.immersive_type == ImmersiveType.HEAD) {
                    outRect.set(paddingLeftRight, paddingLeftRight, paddingLeftRight, 0)
                } else {
                    outRect.set(paddingLeftRight, 0, paddingLeftRight, 0)
                }
            } else {
                val paddingLeftRight =
                    parent.resources.getDimensionPixelSize(R.dimen.list_item_big_card_space)
                outRect.set(paddingLeftRight, paddingLeftRight, paddingLeftRight, paddingLeftRight)
            }
        }
    }

    /**
     * Moves the FOOTER mark: the old holder goes back to NORMAL before the new item takes it.
     * Passing null only clears the old mark.
     */
    private fun setFooter(item: InspirationTextItem?) {
        currentFooterItem?.immersive_type = ImmersiveType.NORMAL
        currentFooterItem = item
        item?.immersive_type = ImmersiveType.FOOTER
    }

    internal fun showNoNetworkView(isVisible: Boolean) {
        if (isVisible) {
            // The visibility write is skipped when the view is already visible, but playAnimation
            // runs on every call with true. Each step does nothing if the view was never found or
            // has been released.
            if (noNetworkView == null || noNetworkView!!.visibility != View.VISIBLE) {
                noNetworkView?.visibility = View.VISIBLE
            }
            noNetworkView?.playAnimation()
        } else {
            // INVISIBLE hides the view but keeps its layout space.
            noNetworkView?.visibility = View.INVISIBLE
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Keys match newInstance; any of the three values may be null.
        type = arguments?.getString(TYPE)
        name = arguments?.getString(NAME)
        url = arguments?.getString(URL)
        // Scoped to this fragment, so each tab has its own view model.
        inspirationViewModel = ViewModelProvider(this).get(InspirationViewModel::class.java)
        val root = super.onCreateView(inflater, container, savedInstanceState)
        recyclerView.addItemDecoration(itemDecoration)
        val paddingLeftRight =
            resources.getDimensionPixelSize(R.dimen.inspiration_list_padding_left_right)
        // Only left and right padding change; top and bottom keep their current values.
        recyclerView.setPadding(
            paddingLeftRight,
            recyclerView.paddingTop,
            paddingLeftRight,
            recyclerView.paddingBottom
        )
        root?.setBackgroundColor(requireContext().getColor(R.color.list_card_bg))
        noNetworkView = root?.findViewById(R.id.pag_no_network)
        // The empty view's button opens the system wireless settings screen.
        noNetworkView?.setButtonViewClickListener {
            startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS))
        }

        LogUtil.d(
            log_tag,
            "ListFragment onCreateView $type $url $name"
        )

        // At creation, only the tab whose name equals this fixed string shows the no-network view
        // while offline. Other tabs wait for setUserVisibleHint.
        if ("\u5168\u90e8" == name && !AppUtils.isConnected()) {
            showNoNetworkView(true)
        }

        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        noNetworkView?.release()
        // Cleared after release, so later showNoNetworkView calls do nothing.
        noNetworkView = null
    }

    /**
     * Hides the no-network view when the tab is hidden. When the tab is shown while offline, the
     * view appears only if the adapter is missing or empty, so loaded content is not covered.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isVisibleToUser) {
            showNoNetworkView(false)
        } else if (!AppUtils.isConnected()) {
            if (adapter != null && adapter!!.size != 0) {
                return
            }
            showNoNetworkView(true)
        }
    }

    override fun createAdapter(): BaseListAdapter? {
        val adapter = ListAdapter()
        // The adapter receives this tab's type as its page type.
        adapter.pageType = type
        return adapter
    }

    override fun createLayoutManager(context: Context): RecyclerView.LayoutManager {
        return StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
    }

    override fun getInitData() {
        // Data supplied beforehand is shown without a request; otherwise the first page is
        // fetched.
        if (initDataList != null) {
            setRefreshing(false)
            adapter?.updateData(initDataList!!)
        } else {
            updateData()
        }
    }

    override fun updateData() {
        if ("muse_recommend" == type) {
            getAllData()
        } else {
            getImageData()
        }
    }

    private fun getAllData() {
        lifecycleScope.launchWhenStarted {
            // First page: offset 0, size 20. An error only stops the refresh indicator, on the
            // main thread, and is logged, so the list keeps what it showed.
            inspirationViewModel.getInspirationHomeData(0, 20)?.catch {
                lifecycleScope.launch(Dispatchers.Main) { setRefreshing(false) }
                Log.e(log_tag, "updateData ", it)
            }?.flowOn(Dispatchers.IO)?.collect { homeData: InspirationHomeDataBean? ->
                LogUtil.d(log_tag, homeData.toString())
                // Any emitted value, even null, hides the no-network view and replaces the adapter
                // contents; null data gives an empty list and hasMore false.
                showNoNetworkView(false)
                currentItemDataSize = 0
                currentItemDataSize += homeData?.datas?.size ?: 0
                val data: ArrayList<Item> = ArrayList()
                if (homeData != null && homeData.datas != null) {
                    // Passing append false keeps the adapter's old last item out of the
                    // relabelling, since this list replaces it.
                    initHomeData(data, homeData, false)
                }
                setHasMore(homeData?.hasMore ?: false)
                setRefreshing(false)
                adapter?.updateData(data)
            }
        }
    }

    private fun getImageData() {
        lifecycleScope.launchWhenStarted {
            // A null url is sent as an empty string; the page is offset 0, size 20, and failures
            // are handled as in getAllData.
            inspirationViewModel.getInspirationData(url ?: "", 0, 20)?.catch {
                lifecycleScope.launch(Dispatchers.Main) { setRefreshing(false) }
                Log.e(log_tag, "getImageData ", it)
            }?.flowOn(Dispatchers.IO)?.collect { dataBean: InspirationDataBean? ->
                LogUtil.d(log_tag, dataBean.toString())
                showNoNetworkView(false)
                val data: ArrayList<Item> = ArrayList()
                if (dataBean != null && dataBean.datas != null) {
                    // Each entry becomes one InspirationItem, in order.
                    dataBean.datas.forEach { data.add(InspirationItem(it!!)) }
                }
                setHasMore(dataBean?.hasMore ?: false)
                setRefreshing(false)
                adapter?.updateData(data)
            }
        }
    }

    /**
     * Appends adapter items to data for each group. Groups of any other type add nothing. The
     * default append true lets the first text item continue a run that ends at the adapter's last
     * item.
     */
    fun initHomeData(data: ArrayList<Item>, homeData: InspirationHomeDataBean, append: Boolean = true) {
        homeData.datas.forEach { bean ->
            if ("muse_imgage1_text2" == bean.type) {
                // An image group ends a text run before it: a run of one becomes ALONE, a longer
                // one gets FOOTER (set here: setFooter would demote it at the next run's end).
                (data.lastOrNull() as? InspirationTextItem)?.run {
                    immersive_type = if (immersive_type == ImmersiveType.HEAD) ImmersiveType.ALONE else ImmersiveType.FOOTER
                }
                bean.data.forEach { dataBean ->
                    if (dataBean.type?.toInt() == 1) {
                        data.add(InspirationItem(dataBean))
                    } else if (dataBean.type?.toInt() == 0) {
                        // Text entries are paired up two per row
                        val last: Item? = if (data.size > 0) data[data.size - 1] else null
                        // Example: text entries A, B, C in a row give [A|B] and [C|empty]; an
                        // image between B and C would start C on a new row.
                        if (last is InspirationTwoTextItem) {
                            if (last.text2 == null) {
                                last.text2 = InspirationItem(dataBean)
                            } else {
                                val textItem = InspirationTwoTextItem()
                                textItem.text1 = InspirationItem(dataBean)
                                data.add(textItem)
                            }
                        } else {
                            val textItem = InspirationTwoTextItem()
                            textItem.text1 = InspirationItem(dataBean)
                            data.add(textItem)
                        }
                    }
                }
            } else if ("muse_imgage1_or_text1" == bean.type) {
                // A run of text items is drawn as one card: first is HEAD, last is FOOTER
                bean.data.forEach { dataBean ->
                    val textBean = InspirationTextItem(dataBean)
                    // When this batch has nothing yet, the run may continue from the adapter's
                    // last item of the previous page. That item is relabelled so the run stays one
                    // card: ALONE becomes HEAD and anything else becomes NORMAL. It is then
                    // redrawn with notifyItemChanged.
                    // A refresh (append false) replaces that list, so its run starts anew.
                    if (data.size == 0) {
                        val lastItem: Item? =
                            if (append) adapter?.getItem((adapter?.size ?: 1) - 1) else null
                        if (lastItem !is InspirationTextItem) {
                            textBean.immersive_type = ImmersiveType.HEAD
                        } else {
                            val item: InspirationTextItem = lastItem
                            if (item.immersive_type == ImmersiveType.ALONE) {
                                item.immersive_type = ImmersiveType.HEAD
                            } else {
                                item.immersive_type = ImmersiveType.NORMAL
                            }
                            adapter?.notifyItemChanged((adapter?.size ?: 1) - 1)
                        }
                    } else if (data[data.size - 1] !is InspirationTextItem) {
                        textBean.immersive_type = ImmersiveType.HEAD
                    }
                    data.add(textBean)
                }
            }
        }
        // Closes the final run. A lone item that is still HEAD becomes ALONE; a longer run's last
        // item takes FOOTER through setFooter, so it is remembered. Example: a page ending with X
        // (HEAD) and Y makes Y the FOOTER. If the next page starts with text Z, Y becomes NORMAL
        // and the footer moves on.
        if (data.isNotEmpty() && data[data.size - 1] is InspirationTextItem) {
            val last = data[data.size - 1] as InspirationTextItem
            if (last.immersive_type == ImmersiveType.HEAD) {
                last.immersive_type = ImmersiveType.ALONE
            } else {
                setFooter(last)
            }
        }
    }

    /**
     * Puts the adapter into its loading state on the main thread, then fetches the next page for
     * the same feed as updateData.
     */
    override fun loadMore() {
        lifecycleScope.launch(Dispatchers.Main) {
            adapter?.onLoadMore()
        }
        lifecycleScope.launchWhenStarted {
            if ("muse_recommend" == type) {
                // catch sits after flowOn here, so its block runs in the collecting coroutine
                // rather than on IO. A failure ends with loadMoreFinish(false).
                inspirationViewModel.getInspirationHomeData(currentItemDataSize, 10)?.flowOn(Dispatchers.IO)?.catch {
                    loadMoreFinish(false)
                    Log.e(log_tag, "updateData", it)
                }?.collect { homeData: InspirationHomeDataBean? ->
                    LogUtil.d(log_tag, homeData.toString())
                    // Grows by groups received, before conversion, so the offset advances even for
                    // groups that produce no rows.
                    currentItemDataSize += homeData?.datas?.size ?: 0
                    val data: ArrayList<Item> = ArrayList()
                    if (homeData != null && homeData.datas != null) {
                        // Append mode lets a text run continue across the page boundary,
                        // relabelling and redrawing the adapter's last item.
                        initHomeData(data, homeData)
                    }
                    setHasMore(homeData?.hasMore ?: false)
                    // New items are added after the existing ones instead of replacing them,
                    // unlike the updateData path.
                    adapter?.loadMoreData(data)
                    loadMoreFinish(true)
                }
            } else {
                // The offset here is the adapter's item count, because this feed adds one item per
                // entry.
                inspirationViewModel.getInspirationData(url ?: "", adapter?.size ?: 0, 10)?.flowOn(Dispatchers.IO)?.catch {
                    loadMoreFinish(false)
                    Log.e(log_tag, "loadMore getInspirationData ", it)
                }?.collect { dataBean: InspirationDataBean? ->
                    LogUtil.d(log_tag, dataBean.toString())
                    val data: ArrayList<Item> = ArrayList()
                    if (dataBean != null && dataBean.datas != null) {
                        dataBean.datas.forEach { data.add(InspirationItem(it!!)) }
                    }
                    setHasMore(dataBean?.hasMore ?: false)
                    adapter?.loadMoreData(data)
                    loadMoreFinish(true)
                }
            }
        }
    }

    companion object {
        private const val TYPE = "type"
        private const val NAME = "name"
        private const val URL = "url"
        private const val log_tag = "StaggeredListFragment"
        /**
         * Stores the three strings under the keys that onCreateView reads back; null values are
         * stored as given.
         */
        fun newInstance(type: String?, url: String?, name: String?): StaggeredListFragment {
            val bundle = Bundle()
            bundle.putString(TYPE, type)
            bundle.putString(NAME, name)
            bundle.putString(URL, url)
            val fragment = StaggeredListFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
