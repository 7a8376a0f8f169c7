/*
 * Shows the inspiration tab as a pager of category pages and reports its visible time to
 * MzUsageStatsHelper. initTabData turns the home data's category list into tabArray entries.
 * addPages then reads tabArray to build one page and one tab per entry, so it sees categories only
 * after initTabData has run. The lifecycle hooks send start and stop events under one page name.
 */
package com.meizu.flyme.agentstore.ui.inspiration

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.meizu.flyme.agentstore.bean.CategoryItem
import com.meizu.flyme.agentstore.bean.InspirationHomeDataBean
import com.meizu.flyme.agentstore.ui.fragment.BaseFragment
import com.meizu.flyme.agentstore.ui.fragment.InspirationTextListFragment
import com.meizu.flyme.agentstore.ui.fragment.StaggeredListFragment
import com.meizu.flyme.agentstore.ui.fragment.TabFragment
import com.meizu.flyme.agentstore.utils.LogUtil
import com.meizu.flyme.agentstore.utils.MzUsageStatsHelper

class InspirationFragment : TabFragment<InspirationHomeDataBean>() {

    private lateinit var inspirationViewModel: InspirationViewModel
    private val log_tag = "InspirationFragment"

    override fun initTabData(homeDataBean: InspirationHomeDataBean) {
        // Clearing first keeps a repeated call from stacking duplicate tabs; a null entry in
        // categoryDatas makes the !! below throw.
        tabArray.clear()
        homeDataBean.categoryDatas.forEach { item ->
            tabArray.add(CategoryItem(item!!))
        }
    }

    override fun addPages() {
        LogUtil.d(log_tag, "addPages $tabArray")
        var fragment: BaseFragment
        // Each page and its tab are added in the same pass, so page N in the adapter lines up with
        // tab N.
        tabArray.forEachIndexed { index, item ->
            // Recommendation and image categories use the staggered grid, the rest a text list
            fragment = when (item.type) {
                "muse_recommend",
                "muse_image" -> {
                    StaggeredListFragment.newInstance(
                        item.type,
                        item.url, item.categoryName
                    )
                }
                else -> {
                    InspirationTextListFragment.newInstance(item.categoryName, item.url)
                }
            }
            pagerAdapter?.addPage(fragment)
            // The third argument is true only for index 0, the same page the pager is moved to
            // below; a null name gives an empty label.
            addTab(item.categoryName ?: "", index, 0 == index)

        }
        viewPager?.setCurrentItem(0)

    }


    override fun isGrayBackground(): Boolean {
        return true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // ViewModelProvider(this) scopes the view model to this fragment, so later calls on the
        // same fragment get the same instance.
        inspirationViewModel =
            ViewModelProvider(this).get(InspirationViewModel::class.java)

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // The page name must match the one used in onPause and onHiddenChanged so each start has a
        // matching stop.
        MzUsageStatsHelper.onPageStart("inspiration")
    }

    /**
     * Hiding or showing the fragment does not pass through onResume or onPause, so page stats are
     * started and stopped here too.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            MzUsageStatsHelper.onPageStart("inspiration")
        } else {
            MzUsageStatsHelper.onPageStop("inspiration")
        }
    }

    /**
     * This pairs with the onResume call, so each visible period of the page is ended.
     */
    override fun onPause() {
        super.onPause()
        MzUsageStatsHelper.onPageStop("inspiration")
    }

}
