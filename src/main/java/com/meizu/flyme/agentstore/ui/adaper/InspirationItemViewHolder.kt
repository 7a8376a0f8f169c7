/*
 * Inflates the image card layout and caches its author, description, avatar and content image
 * views for binding.
 */
package com.meizu.flyme.agentstore.ui.adaper

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meizu.flyme.agentstore.R

class InspirationItemViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.list_item_card_image, parent, false)
) {

    /**
     * Unlike the other fields, this one is not looked up here, so it stays null until assigned
     * elsewhere.
     */
    var icon : TextView? = null
    var author : TextView? = itemView.findViewById(R.id.name)
    var des : TextView? = itemView.findViewById(R.id.desc)
    var avatar: ImageView? = itemView.findViewById(R.id.avatar)
    var image: ImageView? = itemView.findViewById(R.id.content_image)
}
