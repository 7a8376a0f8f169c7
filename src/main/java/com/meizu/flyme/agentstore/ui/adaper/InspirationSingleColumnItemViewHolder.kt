/*
 * Inflates the large single-column inspiration item, and updateView binds an InspirationTextItem's
 * title, author and rounded image to it.
 */
package com.meizu.flyme.agentstore.ui.adaper

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.meizu.flyme.agentstore.R
import com.meizu.flyme.agentstore.bean.InspirationTextItem
import com.meizu.flyme.agentstore.utils.AppUtils

class InspirationSingleColumnItemViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.recycler_inspiration_large_item, parent, false)
) {

    var author: TextView? = itemView.findViewById(R.id.author)
    var title : TextView? = itemView.findViewById(R.id.content_title)
    var image: ImageView? = itemView.findViewById(R.id.image)

    fun updateView(item: InspirationTextItem) {
        title?.text = item.title
        // When AppUtils runs this lambda, it writes an empty string into the bean itself, so later
        // binds of the same item get that instead of the earlier value.
        AppUtils.loadRoundImageByGlide(image, item.image) {
            item.image = ""
        }
        author?.text = item.author
    }
}
