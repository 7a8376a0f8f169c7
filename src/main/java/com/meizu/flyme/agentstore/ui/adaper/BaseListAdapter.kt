package com.meizu.flyme.agentstore.ui.adaper

import com.meizu.flyme.agentstore.bean.Item
import androidx.recyclerview.widget.RecyclerView
import flyme.support.v7.widget.MzRecyclerView

abstract class BaseListAdapter : MzRecyclerView.Adapter<RecyclerView.ViewHolder>() {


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
