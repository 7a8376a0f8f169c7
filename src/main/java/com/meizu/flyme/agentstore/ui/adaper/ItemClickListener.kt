/*
 * Adapts View.OnClickListener to ListAdapter.onFourItemsClick, passing the fixed position, holder
 * and adapter with whichever Item the shared Ref holds when clicked.
 */
package com.meizu.flyme.agentstore.ui.adaper

import com.meizu.flyme.agentstore.bean.Item

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import kotlin.jvm.internal.Ref

class ItemClickListener(val position: Int, val holder: RecyclerView.ViewHolder, val adapter: ListAdapter, val item: Ref.ObjectRef<*>) : View.OnClickListener {
  override fun onClick(v: View) {
    ListAdapter.onFourItemsClick(holder, item.element as Item, position, adapter, v)
  }

}
