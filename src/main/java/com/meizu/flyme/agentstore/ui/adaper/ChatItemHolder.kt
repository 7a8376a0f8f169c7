/*
 * Inflates the chat item layout without attaching it to the parent, leaving that to RecyclerView,
 * and caches its child views for binding.
 */
package com.meizu.flyme.agentstore.ui.adaper

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meizu.common.widget.AnimCheckBox
import com.meizu.common.widget.BadgeView
import com.meizu.flyme.agentstore.R

class ChatItemHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.chat_item_content, parent, false)
) {

    var title: TextView? = itemView.findViewById(R.id.content_title)
    var des: TextView? = itemView.findViewById(R.id.content_des)
    var image: ImageView? = itemView.findViewById(R.id.image)
    /**
     * Uses the framework id android.R.id.checkbox rather than an app id, so the layout must give
     * its checkbox that id.
     */
    var checkBox : AnimCheckBox? = itemView.findViewById(android.R.id.checkbox)
    var topView: ImageView? = itemView.findViewById(R.id.top)
    /**
     * Not looked up from the layout, so it stays null until something assigns it.
     */
    var badgeView : BadgeView? = null
}
