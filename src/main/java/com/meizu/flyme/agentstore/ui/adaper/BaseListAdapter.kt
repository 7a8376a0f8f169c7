package com.meizu.flyme.agentstore.ui.adaper

import com.meizu.flyme.agentstore.bean.Item
import flyme.support.v7.widget.q0_2

abstract class BaseListAdapter : q0_2() {


    abstract val size: Int

    abstract val list: List<Item>

    /**
     * May return null, so callers must check before binding; loadMoreData also accepts lists with
     * null entries.
     */
    abstract fun getItem(position: Int): Item?

    abstract fun onLoadMore()

    abstract fun loadMoreData(list: MutableList<out Item?>)

    abstract fun loadMoreFinished()

    abstract fun updateData(list: List<Item>)

    abstract fun removeData(item: Item)

    abstract fun updateFooter()

}
