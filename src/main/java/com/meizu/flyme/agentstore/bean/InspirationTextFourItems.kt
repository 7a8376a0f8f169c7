/*
 * Keeps at most the first four beans, in list order, each wrapped as an InspirationTextItem.
 */
package com.meizu.flyme.agentstore.bean

import java.util.ArrayList

class InspirationTextFourItems(beanList: ArrayList<InspirationTextBean>) : Item {
    var itemsList = ArrayList<InspirationTextItem>()

    init {
        var index = 0
        val iterator = beanList.iterator()
        while (iterator.hasNext()) {
            val bean = iterator.next()
            // After four adds index is 4, so a six-bean list stops at its fifth; an empty list
            // gives none.
            if (index > 3) break
            itemsList.add(InspirationTextItem(bean))
            index++
        }
    }
}
