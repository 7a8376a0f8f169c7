/*
 * Inflates one search history row and caches its name text view, which is null if the layout lacks
 * that id.
 */
package com.meizu.flyme.agentstore.ui.adaper

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meizu.flyme.agentstore.R

class SearchHistoryViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.list_item_search_history, parent, false)
) {

    var name : TextView? = itemView.findViewById(R.id.search_name)
}
