/*
 * Supplies ViewPager2 with fragments added one at a time, keeping each in a PageInfo list whose
 * order sets the page positions.
 */
package com.meizu.flyme.agentstore.ui.adaper

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class FgPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    private val context: Context = fragment.requireActivity()
    private val tabs = ArrayList<PageInfo>()

    /**
     * Appends to the end and signals a full data reset, so pages must be added in the order they
     * are shown.
     */
    fun addPage(fragment: Fragment) {
        val tabInfo = PageInfo(fragment)
        tabs.add(tabInfo)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return tabs.size
    }

    override fun createFragment(position: Int): Fragment {
        return tabs[position].fragment
    }
}
