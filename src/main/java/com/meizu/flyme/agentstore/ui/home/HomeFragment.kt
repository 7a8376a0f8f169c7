/*
 * Builds the home screen's category tabs and seeds the first tab's list with preloaded agents.
 * initTabData rebuilds tabArray from the bean's category entries, and addPages then creates one
 * ListFragment and one tab per entry, in that order. initHomeData refills one shared InitData
 * holder, marking agents already added locally, and only the first page is handed that holder.
 * Page start and stop for "main" are reported on resume, pause and visibility changes.
 */
package com.meizu.flyme.agentstore.ui.home

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import com.meizu.flyme.agentstore.bean.AgentItemBean
import com.meizu.flyme.agentstore.bean.CategoryItem
import com.meizu.flyme.agentstore.bean.DiscoverItem
import com.meizu.flyme.agentstore.bean.HomeDataBean
import com.meizu.flyme.agentstore.bean.InitData
import com.meizu.flyme.agentstore.bean.Item
import com.meizu.flyme.agentstore.ui.fragment.ListFragment
import com.meizu.flyme.agentstore.ui.fragment.TabFragment
import com.meizu.flyme.agentstore.ui.viewmodel.LocalAddedAgentModel
import com.meizu.flyme.agentstore.ui.viewmodel.LocalAddedAgentRepository
import com.meizu.flyme.agentstore.utils.MzUsageStatsHelper

class HomeFragment : TabFragment<HomeDataBean>() {
    companion object {
        val log_tag = HomeFragment::class.java.simpleName
    }

    /**
     * Cleared and refilled in place by initHomeData rather than replaced, so the first page always
     * holds this same object.
     */
    private val homeInitDataArray = InitData(ArrayList<Item>(), false)
    private lateinit var homeViewModel: HomeViewModel
    private lateinit var localAddedAgentModel: LocalAddedAgentModel

    /**
     * On null categoryDatas, tabArray is left as it was; otherwise it is cleared and rebuilt in
     * list order.
     */
    override fun initTabData(homeDataBean: HomeDataBean) {
        if (homeDataBean.categoryDatas == null) {
            Log.e(log_tag, "initTabData null")
            return
        }
        tabArray.clear()
        homeDataBean?.categoryDatas?.let { tabDatas ->
            for (d in tabDatas) {
                // A null entry in the list throws here through !!.
                tabArray.add(CategoryItem(d!!))
            }
        }
    }

    override fun addPages() {
        var index = 0
        for (c in tabArray) {
            // For example, three categories give three pages and tabs 0 to 2, and only index 0
            // gets the init data and true as addTab's last argument.
            var fragment = ListFragment.newInstance(c.categoryName, c.url)
            if (index == 0) {
                //初始化 data
                fragment.setInitData(homeInitDataArray)
            }

            pagerAdapter?.addPage(fragment)
            // A null categoryName becomes an empty tab title, though newInstance still receives
            // the null.
            addTab(c.categoryName ?: "", index, index == 0)
            index++
        }

        viewPager?.setCurrentItem(0)
    }


    /**
     * Null input leaves an empty list with hasMore false. For ids 5 and 7 with 7 already added,
     * only the second DiscoverItem gets isAdded set.
     */
    fun initHomeData(data: InitData<AgentItemBean>?) {
        homeInitDataArray.data.clear()
        homeInitDataArray.hasMore = data?.hasMore ?: false

        val list = data?.data ?: ArrayList()
        list?.let {
            it.forEach { i ->
                var item = DiscoverItem(i)
                // The added-id set is fetched again for every item.
                if(LocalAddedAgentRepository.getAddedAgentIds().contains(i.id)){
                    item.isAdded = true
                }
                homeInitDataArray.data.add(item)
            }
        }

    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Both ViewModels are scoped to this fragment and are obtained before the base class
        // builds the view.
        homeViewModel = ViewModelProvider(this).get(HomeViewModel::class.java)
        localAddedAgentModel = ViewModelProvider(this).get(LocalAddedAgentModel::class.java)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * The "main" page is stopped when hidden or paused, and started when shown or resumed.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            MzUsageStatsHelper.onPageStart("main")
        } else {
            MzUsageStatsHelper.onPageStop("main")
        }
    }

    /**
     * Reporting from the lifecycle callbacks as well as onHiddenChanged covers both backgrounding
     * and tab switching.
     */
    override fun onPause() {
        super.onPause()
        MzUsageStatsHelper.onPageStop("main")
    }

    override fun onResume() {
        super.onResume()
        MzUsageStatsHelper.onPageStart("main")

    }

}
