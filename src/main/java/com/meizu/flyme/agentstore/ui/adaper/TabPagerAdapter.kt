/*
 * Serves a list of fragments as ViewPager pages, where addPage appends and notifies the pager and
 * getCount, getItem and getItemId read back by position.
 */
package com.meizu.flyme.agentstore.ui.adaper

import android.content.Context
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import java.util.ArrayList

class TabPagerAdapter(activity: FragmentActivity?, fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {
  var mTabs: ArrayList<TabPageInfo>
  var mContext: Context?

  init {
    this.mTabs = ArrayList<TabPageInfo>()
    this.mContext = activity
  }

  fun addPage(fragment: Fragment) {
    val info = TabPageInfo(fragment)
    this.mTabs.add(info)
    // Notifying at once lets the pager pick up the new count; this class offers no way to remove a
    // page.
    this.notifyDataSetChanged()
  }

  override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
    super.destroyItem(container, position, `object`)
  }

  override fun getCount(): Int {
    return this.mTabs.size
  }

  override fun getItem(position: Int): Fragment {
    val info = this.mTabs[position]
    val fragment = info.fragment
    return fragment
  }

  // The fragment's hash code serves as the stable page id
  override fun getItemId(position: Int): Long {
    val info = this.mTabs[position]
    // FragmentPagerAdapter tags attached fragments by this id, so the same fragment added twice
    // yields clashing ids.
    return info.fragment.hashCode().toLong()
  }
}
