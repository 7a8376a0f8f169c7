/*
 * Base fragment that hosts a ViewPager and mirrors its pages as tabs in the host activity's Flyme
 * action bar, with subclasses supplying the pages and the tab data. onCreateView finds the action
 * bar, wires the page listener and a custom scroller, creates the adapter and then calls addPages.
 * Each time the fragment becomes visible, setActionBar rebuilds the bar's tabs from tabArray. Tab
 * taps move the pager through tagListener, and pager movement moves the tab indicator and
 * selection through onPageChangeListener, with initFinish shutting off the tab-to-pager path while
 * the tabs are being rebuilt.
 */
package com.meizu.flyme.agentstore.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.viewpager.widget.ViewPager
import com.meizu.common.widget.ImageFontCompatView
import com.meizu.flyme.agentstore.R
import com.meizu.flyme.agentstore.bean.CategoryItem
import com.meizu.flyme.agentstore.bean.CategoryItemBean
import com.meizu.flyme.agentstore.databinding.FragmentTabBinding
import com.meizu.flyme.agentstore.ui.adaper.TabPagerAdapter
import com.meizu.flyme.agentstore.ui.view.SCROLLER_INTERPOLATOR
import com.meizu.flyme.agentstore.ui.view.ScrollerEx
import com.meizu.flyme.agentstore.utils.AppUtils
import com.meizu.flyme.agentstore.utils.LogUtil
import flyme.support.v7.app.ActionBar
import flyme.support.v7.app.AppCompatActivity

abstract class TabFragment<T : Any> : Fragment() {

    private val logTag = "TabFragment"
    /**
     * Filled only by initTabData(list) and read by setActionBar, so new data shows up as tabs only
     * on the next rebuild.
     */
    var tabArray: ArrayList<CategoryItem> = ArrayList()
    /**
     * Stays false until initTabData(list) runs; before that, setActionBar adds no tabs from
     * tabArray.
     */
    var tabLoaded = false

    /**
     * Set to false during setActionBar so that tab-selected callbacks from removeAllTabs, addTab
     * or selectTab do not move the pager.
     */
    var initFinish = true

    private var actionBar: ActionBar? = null
    private var _binding: FragmentTabBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    lateinit var pagerAdapter: TabPagerAdapter
    lateinit var viewPager: ViewPager

    /**
     * Resolves the string resource and passes it on to the String overload, which appends the tab
     * at the end of the bar.
     */
    fun addTab(textId: Int, position: Int, selected: Boolean) {
        val text = resources.getText(textId).toString()
        addTab(text, position, selected)
    }

    abstract fun addPages()

    abstract fun initTabData(homeDataBean: T)

    open fun isGrayBackground(): Boolean {
        return false
    }

    /**
     * Adds two list pages, adds a matching tab for each in order and shows page 0.
     */
    fun addTabs() {
        pagerAdapter.addPage(StaggeredListFragment())
        pagerAdapter.addPage(StaggeredListFragment())
        addTab(textId = R.string.title_home, 0, true)
        addTab(textId = R.string.title_inspiration, 1, false)
        viewPager.setCurrentItem(0)
    }

    /**
     * Replaces the whole tab list rather than merging with it; an empty list still sets tabLoaded,
     * which later gives a bar with no tabs.
     */
    fun initTabData(list: ArrayList<CategoryItemBean>) {
        tabArray.clear()
        for (categoryItemBean in list) {
            tabArray.add(CategoryItem(categoryItemBean))
        }
        tabLoaded = true
    }

    fun addTab(text: String, position: Int, selected: Boolean) {
        // Does nothing while actionBar is null, which is the case before onCreateView has run.
        actionBar?.let {
            val newTab = it.newTab()
            val actionBarTab = newTab?.setText(text)?.setTabListener(tagListener)
            it.addTab(actionBarTab)
        }
    }


    /**
     * Keeps the search input from taking focus or showing a cursor, so it only displays, and makes
     * the search icon visible.
     */
    private fun initSearchView() {
        val searchContainer = view?.findViewById<View>(R.id.mc_search_layout_container)
        searchContainer?.findViewById<ImageFontCompatView>(R.id.mc_talkback_search)?.visibility = android.view.View.VISIBLE
        searchContainer?.findViewById<EditText>(R.id.mc_search_input)?.apply {
            isFocusable = false
            isCursorVisible = false
        }
    }

    private fun setActionBar() {
        initFinish = false
        actionBar?.apply {
            setDisplayShowHomeEnabled(true)
            setDisplayShowTitleEnabled(false)
            setDisplayUseLogoEnabled(false)
            removeAllTabs()
            show()
            setNavigationMode(ActionBar.NAVIGATION_MODE_TABS)
            dismissPopupMenus()
            invalidateOptionsMenu()
        }
        if (tabLoaded) {
            if (tabArray.size > 0) {
                actionBar?.apply {
                    for (tabItem in tabArray) {
                        addTab(newTab()?.setText(tabItem.categoryName)?.setTabListener(tagListener))
                    }
                    // Restores the page that was last recorded by onPageSelected, so the tabs
                    // match the pager after a rebuild.
                    selectTab(getTabAt(onPageChangeListener.selectedPosition))
                }
            }
        }
        // Needs the host to be a Flyme AppCompatActivity; any other host throws a
        // ClassCastException here.
        AppUtils.applyAppBackground(requireActivity() as AppCompatActivity, isGrayBackground())
        initFinish = true

    }

    private val tagListener: ActionBar.TabListener = object : ActionBar.TabListener {
        override fun onTabReselected(tab: ActionBar.Tab, ft: FragmentTransaction) {
        }

        override fun onTabSelected(tab: ActionBar.Tab, ft: FragmentTransaction) {
            // Ignores taps during a rebuild and taps on tabs that have no page; for example, with
            // 2 pages, tab 3 leaves the pager where it is.
            if (initFinish && viewPager.adapter != null && tab.position < viewPager.adapter!!.count) {
                viewPager.currentItem = tab.position
            }
        }

        override fun onTabUnselected(tab: ActionBar.Tab, ft: FragmentTransaction) {
        }
    }
    private val onPageChangeListener = object : ViewPager.OnPageChangeListener {
        var selectedPosition = 0
        override fun onPageScrollStateChanged(state: Int) {
            // Syncs the selected tab only once scrolling settles, so the pages passed over
            // mid-swipe do not select tabs.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                actionBar?.let {
                    it.selectTab(it.getTabAt(selectedPosition))
                }
            }
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // Moves the tab indicator continuously to follow the drag offset.
            actionBar?.setScrollPosition(position, positionOffset)
        }

        // Every page is hidden, then the old and new pages are shown again; going from 0 to 2 out
        // of 3 pages leaves page 1 at alpha 0.
        override fun onPageSelected(position: Int) {
            var index = 0
            for (info in pagerAdapter.mTabs) {
                pagerAdapter.getItem(index++).view?.alpha = 0f
            }
            pagerAdapter.getItem(selectedPosition).view?.alpha = 1f
            pagerAdapter.getItem(position).view?.alpha = 1f
            selectedPosition = position
        }
    }

    /**
     * Swaps ViewPager's private scroller by reflection so page changes use ScrollerEx timing; if
     * this fails, the trace is printed and the default scroller is kept.
     */
    private fun setCustomScroller() {
        val fixedSpeedScroller = ScrollerEx(context, SCROLLER_INTERPOLATOR)
        try {
            // ViewPager's scroller field
            val declaredField = ViewPager::class.java.getDeclaredField("mScroller")
            declaredField.isAccessible = true
            declaredField[viewPager] = fixedSpeedScroller
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): android.view.View? {
        LogUtil.d(logTag, "onCreateView TabFragment")
        _binding = FragmentTabBinding.inflate(inflater, container, false)
        val root = binding.root

        actionBar = (activity as AppCompatActivity).supportActionBar
        viewPager = root.findViewById(R.id.view_pager)!!
        viewPager.setOffscreenPageLimit(1)
        viewPager.setOnPageChangeListener(onPageChangeListener)
        setCustomScroller()
        // The adapter is created and attached before addPages, so subclasses can add pages to
        // pagerAdapter.
        pagerAdapter = TabPagerAdapter(activity, childFragmentManager)
        viewPager.adapter = pagerAdapter
        addPages()
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Rebuilds the bar when the fragment starts visible; onHiddenChanged covers the case where it
     * is shown later.
     */
    override fun onStart() {
        super.onStart()
        if (!isHidden) {
            setActionBar()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            setActionBar()
        }
    }
}
