/*
 * Inflates a card holding two rows of two small inspiration text views, gives each view its own
 * rounded background, and binds up to four InspirationTextItems to them in order.
 */
package com.meizu.flyme.agentstore.ui.adaper

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.meizu.flyme.agentstore.R
import com.meizu.flyme.agentstore.bean.InspirationTextItem
import com.meizu.flyme.agentstore.ui.view.InspirationTextItemViewSmall

class InspirationTextFourItemViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.recycler_inspiration_card_four_items, parent, false)
) {

    /**
     * Filled once in init in row-major order: list1 item1, list1 item2, list2 item1, list2 item2.
     */
    var viewList: ArrayList<InspirationTextItemViewSmall> = arrayListOf()

    init {
        // Both rows reuse the ids item1 and item2, so each view is found inside its own row group,
        // and the !! throws if an id is missing.
        val listOneViewGroup = itemView.findViewById<ViewGroup>(R.id.list1)!!
        val view11 = listOneViewGroup.findViewById<InspirationTextItemViewSmall>(R.id.item1)!!
        view11.background = ResourcesCompat.getDrawable(parent.resources, R.drawable.list_item_round_light_blue_bg, parent.context.theme)
        val view12 = listOneViewGroup.findViewById<InspirationTextItemViewSmall>(R.id.item2)!!
        view12.background = ResourcesCompat.getDrawable(parent.resources, R.drawable.list_item_round_light_purple_bg, parent.context.theme)

        val listTwoViewGroup = itemView.findViewById<ViewGroup>(R.id.list2)!!
        val view21 = listTwoViewGroup.findViewById<InspirationTextItemViewSmall>(R.id.item1)!!
        view21.background = ResourcesCompat.getDrawable(parent.resources, R.drawable.list_item_round_light_yellow_bg, parent.context.theme)
        val view22 = listTwoViewGroup.findViewById<InspirationTextItemViewSmall>(R.id.item2)!!
        view22.background = ResourcesCompat.getDrawable(parent.resources, R.drawable.list_item_round_light_cyan_bg, parent.context.theme)

        viewList.add(view11)
        viewList.add(view12)
        viewList.add(view21)
        viewList.add(view22)
    }

    /**
     * Binds items by position and skips any view past the end of the list, which keeps its earlier
     * content; three items fill views one to three, and items beyond four are ignored.
     */
    fun updateView(items: List<InspirationTextItem>) {
        var index = 0
        viewList.forEach {
            if (items.size > index) {
                it.updateViews(items[index])
            }
            index += 1
        }
    }
}
