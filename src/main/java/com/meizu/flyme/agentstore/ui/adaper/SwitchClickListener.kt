/*
 * Routes row clicks from the add button, header, footer and both two-text fields to ListAdapter,
 * reading the Item from the Ref only when a click arrives.
 */
package com.meizu.flyme.agentstore.ui.adaper

import com.meizu.flyme.agentstore.bean.Item

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import kotlin.jvm.internal.Ref

// Dispatches a click to one of several ListAdapter handlers, chosen by [which]
class SwitchClickListener(val which: Int, val holder: RecyclerView.ViewHolder, val adapter: ListAdapter, val item: Ref.ObjectRef<*>) : View.OnClickListener {
  /**
   * Without an explicit selector, clicks go to onAddButtonClick.
   */
  constructor(holder: RecyclerView.ViewHolder, adapter: ListAdapter, item: Ref.ObjectRef<*>) :
  this(0, holder, adapter, item)
  override fun onClick(v: View) {
    when(which) {
      0 -> ListAdapter.onAddButtonClick(holder, adapter, item.element as Item, v)
      1 -> ListAdapter.onHeaderClick(holder, adapter, item.element as Item, v)
      2 -> ListAdapter.onFooterClick(holder, adapter, item.element as Item, v)
      // From case 3 on, the handlers take the item before the adapter.
      3 -> ListAdapter.onTwoTextFirstClick(holder, item.element as Item, adapter, v)
      else -> ListAdapter.onTwoTextSecondClick(holder, item.element as Item, adapter, v)
    }
  }
}
