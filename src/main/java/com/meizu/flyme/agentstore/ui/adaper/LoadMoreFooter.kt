/*
 * Holds the load-more row inflated from its layout; it has no fields, so nothing in it is bound
 * per position.
 */
package com.meizu.flyme.agentstore.ui.adaper

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.meizu.flyme.agentstore.R

class LoadMoreFooter(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.recycler_item_load_more, parent, false))
{

}
