/*
 * Inflates the content card row and caches its text, image, Lottie animation and button views, so
 * binding code can reach them without repeated lookups.
 */
package com.meizu.flyme.agentstore.ui.adaper

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.meizu.flyme.agentstore.R

class ContentViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.recycler_item_content, parent, false)
) {

    /**
     * Each field is a nullable var that is null when the layout lacks its id, so callers must use
     * safe calls when binding.
     */
    var title: TextView? = itemView.findViewById(R.id.content_title)
    var des: TextView? = itemView.findViewById(R.id.content_des)
    var from: TextView? = itemView.findViewById(R.id.item_footer_from)
    var time: TextView? = itemView.findViewById(R.id.item_footer_time)
    var image: ImageView? = itemView.findViewById(R.id.image)
    var animationView: LottieAnimationView? = itemView.findViewById(R.id.add_animation_view)
    var addBt: Button? = itemView.findViewById(R.id.button)
}
