/*
 * Plain holder for one home content entry; every field comes from the constructor except pid,
 * which stays null, and page is the only field that cannot be null.
 */
package com.meizu.flyme.agentstore.database

import androidx.room.PrimaryKey

class DBHomeContentItem(id: Long?, title: String?, author: String?, heatLevel: Long?, link: String?, page: Int, des: String?, image: String?) {
    @PrimaryKey(autoGenerate = true)
    var pid :Long? = null

    var id: Long? = id

    var title: String? = title

    var author: String? = author

    var heatLevel: Long? = heatLevel

    var link: String? = link

    var page: Int = page

    var des: String? = des

    var image: String? = image
}
