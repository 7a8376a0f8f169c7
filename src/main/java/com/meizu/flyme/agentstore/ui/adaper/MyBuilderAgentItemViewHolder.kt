/*
 * Inflates the my-create row layout and caches its title, description and cover image views, each
 * null if the layout lacks that id.
 */
package com.meizu.flyme.agentstore.ui.adaper

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meizu.flyme.agentstore.R

class MyBuilderAgentItemViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.recycler_item_my_create, parent, false)
) {

    var des: TextView? = itemView.findViewById(R.id.tv_describe)
    var title: TextView? = itemView.findViewById(R.id.tv_title)
    var ivCover: ImageView? = itemView.findViewById(R.id.iv_cover)

}
