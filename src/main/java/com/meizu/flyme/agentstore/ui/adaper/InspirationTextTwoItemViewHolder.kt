/*
 * Inflates a card with two small inspiration text views, gives each a fixed rounded background,
 * and binds the two texts of an InspirationTwoTextItem to them.
 */
package com.meizu.flyme.agentstore.ui.adaper

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.meizu.flyme.agentstore.R
import com.meizu.flyme.agentstore.bean.InspirationTwoTextItem
import com.meizu.flyme.agentstore.ui.view.InspirationTextItemViewSmall

class InspirationTextTwoItemViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.recycler_inspiration_card_two_items, parent, false)
) {

    var view1: InspirationTextItemViewSmall? = itemView.findViewById(R.id.item1)
    var view2: InspirationTextItemViewSmall? = itemView.findViewById(R.id.item2)

    /**
     * Backgrounds are set once when the holder is created, not on each bind, and a missing view is
     * skipped by the safe call.
     */
    init {
        view1?.background = ResourcesCompat.getDrawable(parent.resources, R.drawable.list_item_round_light_blue_bg, parent.context.theme)
        view2?.background = ResourcesCompat.getDrawable(parent.resources, R.drawable.list_item_round_light_purple_bg, parent.context.theme)
    }

    /**
     * text1 goes to item1 and text2 goes to item2.
     */
    fun updateView(item: InspirationTwoTextItem) {
        view1?.updateViews(item.text1)
        view2?.updateViews(item.text2)
    }
}
