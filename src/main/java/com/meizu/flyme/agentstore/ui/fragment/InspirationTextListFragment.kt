/*
 * Shows a vertical list of inspiration text entries fetched from a URL through
 * InspirationViewModel, with paging and a no-network placeholder. onCreateView reads the type and
 * URL that newInstance put into the arguments, then sets up the view model, the spacing decoration
 * and the placeholder. updateData loads the first 20 entries and packs up to four of them into one
 * head row. loadMore appends pages of 10 at an offset derived from the adapter size. Both paths
 * use setFooter so that exactly the last loaded row carries the FOOTER immersive type.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meizu.common.widget.MzPAGEmptyLayout
import com.meizu.flyme.agentstore.R
import com.meizu.flyme.agentstore.bean.ImmersiveType
import com.meizu.flyme.agentstore.bean.InspirationTextBean
import com.meizu.flyme.agentstore.bean.InspirationTextDataBean
import com.meizu.flyme.agentstore.bean.InspirationTextFourItems
import com.meizu.flyme.agentstore.bean.InspirationTextItem
import com.meizu.flyme.agentstore.bean.Item
import com.meizu.flyme.agentstore.ui.adaper.BaseListAdapter
import com.meizu.flyme.agentstore.ui.adaper.ListAdapter
import com.meizu.flyme.agentstore.ui.inspiration.InspirationViewModel
import com.meizu.flyme.agentstore.utils.AppUtils
import com.meizu.flyme.agentstore.utils.LogUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class InspirationTextListFragment : BaseFragment() {
    /**
     * The one row currently marked FOOTER; setFooter hands the mark to the newest last row and
     * resets this one to NORMAL.
     */
    private var currentFooterItem: InspirationTextItem? = null

    private var inspirationViewModel : InspirationViewModel? = null
    private var noNetworkView: MzPAGEmptyLayout? = null
    private var url: String? = null

    /**
     * Positions 0 and 1 get a top gap of twice the base space. Position 0 gets four times the
     * space on each side and every other row gets five, so an 8px space gives 32px or 40px per
     * side.
     */
    private val itemDecoration : RecyclerView.ItemDecoration = object :
        RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, itemPosition: Int, parent: RecyclerView) {
            val resources = parent.resources
            val space = resources.getDimensionPixelSize(R.dimen.list_item_big_card_space)
            if (itemPosition == 0 || itemPosition == 1) {
                outRect.top = space * 2
            }
            if (itemPosition == 0) {
                // 第一个元素特殊处理
                outRect.right = space * 4
                outRect.left = outRect.right
            } else {
                // 其它元素统一处理
               outRect.right = space * 5
               outRect.left = outRect.right
            }

        }
    }

    companion object {
        private const val TYPE = "type"
        private const val URL = "url"
        private const val LOG_TAG = "InspirationTextListFragment"

        /**
         * Arguments survive fragment recreation, which is why type and URL travel in a Bundle and
         * are read back in onCreateView.
         */
        fun newInstance(type: String?, url: String?): InspirationTextListFragment {
            val args = Bundle()
            args.putString(TYPE, type)
            args.putString(URL, url)
            val fragment = InspirationTextListFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The page type is copied into the adapter here, so type must already be assigned from the
     * arguments when this runs.
     */
    override fun createAdapter(): BaseListAdapter {
        val adapter = ListAdapter()
        adapter.pageType = type
        return adapter
    }

    override fun createLayoutManager(context: Context): RecyclerView.LayoutManager {
        val layoutManager = LinearLayoutManager(context)
        return layoutManager
    }

    /**
     * The first load and a pull-to-refresh both go through updateData.
     */
    override fun getInitData() {
        updateData()
    }

    override fun loadMore() {
        adapter?.onLoadMore()
        lifecycleScope.launch {
            var offset = 0
            val currentAdapter = adapter
            // The first adapter row bundles up to four entries, so once the list holds more than
            // that row, 3 is added to turn the row count into an entry count. For example, a size
            // of 17 (one four-entry row plus 16 rows) gives an offset of 20.
            if (currentAdapter != null && currentAdapter.size > 1) {
                offset = (adapter?.size ?: 0) + 3
            } else {
                offset = (adapter?.size ?: 0)
            }
            val inspirationTextDataFlow =
                inspirationViewModel?.getInspirationTextData(url ?: "", offset, 10)
            // Because catch sits after flowOn, it runs in the collecting coroutine rather than on
            // the IO dispatcher, so loadMoreFinish can be called directly.
            inspirationTextDataFlow?.flowOn(Dispatchers.IO)?.catch { cause: Throwable ->
                loadMoreFinish(false)
                Log.e(LOG_TAG, "loadMore getInspirationTextData ", cause)
            }
                ?.collect(object : FlowCollector<InspirationTextDataBean?> {
                    override suspend fun emit(inspirationTextDataBean: InspirationTextDataBean?) {
                        Log.d(LOG_TAG, inspirationTextDataBean.toString())
                        val list = ArrayList<InspirationTextItem>()
                        if (inspirationTextDataBean != null && inspirationTextDataBean.datas != null) {
                            val datas = inspirationTextDataBean.datas
                            for (index in datas.indices) {
                                val item = InspirationTextItem(datas[index])
                                // Only the last entry of the page takes the footer mark, which
                                // removes it from whichever row held it before.
                                if (index == datas.size - 1) {
                                    setFooter(item)
                                }
                                list.add(item)
                            }
                        }
                        loadMoreFinish(true)
                        // A null response counts as no more pages, so paging stops.
                        hasMore = inspirationTextDataBean?.hasMore ?: false
                        // setFooter has already moved the footer mark off the previous last row,
                        // so the footer is refreshed before the new rows are appended.
                        adapter?.updateFooter()
                        adapter?.loadMoreData(list)
                    }
                })
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // These must be read before super.onCreateView and before any fetch, since the adapter and
        // both requests use them.
        type = arguments?.getString(TYPE)
        url = arguments?.getString(URL)
        inspirationViewModel = ViewModelProvider(this)[InspirationViewModel::class.java]
        val view = super.onCreateView(inflater, container, savedInstanceState)
        view?.setBackgroundColor(context?.getColor(R.color.list_card_bg) ?: 0xF5F5F5)
        recyclerView.addItemDecoration(itemDecoration);
        noNetworkView = view?.findViewById(R.id.pag_no_network)
        // 打开无线网络设置
        noNetworkView?.setButtonViewClickListener { _: View? -> startActivity(Intent(Settings.ACTION_WIRELESS_SETTINGS)) }
        LogUtil.d(LOG_TAG, "ListFragment onCreateView $type $url ")
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The placeholder is released and dropped here so the fragment does not keep a destroyed
        // view between onDestroyView and a later onCreateView.
        noNetworkView?.release()
        noNetworkView = null
    }

    /**
     * The placeholder is hidden whenever the page is not visible. It is shown only when the page
     * is visible, offline and has nothing to display, so a filled list stays on screen without a
     * connection.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isVisibleToUser ) {
            showNoNetworkView(false)
        } else if (!AppUtils.isConnected()){
            if (adapter == null || adapter?.size == 0){
                showNoNetworkView(true)
            }
        }
    }

    /**
     * Moving the mark in this order keeps at most one tracked row as FOOTER; a null item just
     * clears the mark.
     */
    private fun setFooter(item: InspirationTextItem?) {
        currentFooterItem?.immersive_type = ImmersiveType.NORMAL
        currentFooterItem = item
        currentFooterItem?.immersive_type = ImmersiveType.FOOTER
    }

    override  fun updateData() {
        lifecycleScope.launch {
            // A refresh always restarts from offset 0 and replaces the adapter contents.
            val inspirationTextDataFlow =
                inspirationViewModel?.getInspirationTextData(url ?: "", 0, 20)
            // Here catch is upstream of flowOn and so runs on the IO dispatcher, which is why
            // setRefreshing is posted back to Main.
            inspirationTextDataFlow?.catch { cause: Throwable ->
                lifecycleScope.launch(Dispatchers.Main) {
                    setRefreshing(false)
                }
                Log.e(LOG_TAG, "update InspirationTextData", cause)
            }?.flowOn(Dispatchers.IO)
                ?.collect(object : FlowCollector<InspirationTextDataBean?> {
                override suspend fun emit(inspirationTextDataBean: InspirationTextDataBean?) {
                    Log.d(LOG_TAG, inspirationTextDataBean.toString())
                    showNoNetworkView(false)
                    val list = ArrayList<Item>()
                    val headList = ArrayList<InspirationTextBean>()
                    if (inspirationTextDataBean != null && inspirationTextDataBean.datas != null) {
                        // With 3 entries, all of them go into the head row and the bottom list is
                        // empty; with 10, entries 0 to 3 form the head and 4 to 9 become single
                        // rows.
                        val headSize = if (inspirationTextDataBean.datas.size <= 4) inspirationTextDataBean.datas.size else 4
                        val listHead = inspirationTextDataBean.datas.subList(0, headSize)
                        for (item in listHead) {
                            headList.add(item)
                        }

                        // The head row is added even when datas is empty, in which case it holds
                        // no entries.
                        val headItem = InspirationTextFourItems(headList)
                        list.add(headItem)
                        val bottom = if (inspirationTextDataBean.datas.size <= 4) inspirationTextDataBean.datas.size else 4
                        val listBottom = inspirationTextDataBean.datas.subList(bottom, inspirationTextDataBean.datas.size)
                        var index=0
                        for (item in listBottom) {
                            val inspirationTextItem = InspirationTextItem(item!!)
                            // The first single row is HEAD, and the row at index size - 5 is the
                            // last one and takes the footer. With exactly 5 entries that row is
                            // index 0, so it is marked HEAD and no footer is set.
                            if (index == 0) {
                                inspirationTextItem.immersive_type = ImmersiveType.HEAD
                            } else if (index == inspirationTextDataBean.datas.size - 5) {
                                setFooter(inspirationTextItem)
                            }
                            index++
                            list.add(inspirationTextItem)
                        }
                    }
                    hasMore = inspirationTextDataBean?.hasMore ?: false
                    setRefreshing(false)
                    adapter?.updateData(list)
                }
            })
        }
    }

    private fun showNoNetworkView(show:Boolean){
        if(show){
            if(noNetworkView == null || noNetworkView?.visibility != View.VISIBLE){
                noNetworkView?.visibility = View.VISIBLE
            }
            noNetworkView?.playAnimation()
        }else{
            // INVISIBLE rather than GONE keeps the placeholder's layout space while hiding it.
            noNetworkView?.visibility = View.INVISIBLE
        }
    }
}
