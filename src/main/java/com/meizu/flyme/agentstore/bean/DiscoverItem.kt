/*
 * Copies an AgentItemBean's id and display fields into a ContentItem once, at construction, so
 * later reassignments on the bean are not reflected here.
 */
package com.meizu.flyme.agentstore.bean

class DiscoverItem(bean: AgentItemBean) : ContentItem() {
    var author: String? = null
    var heatLevel: Long? = null
    var title: String? = null
    var des: String? = null
    var image: String? = null
    /**
     * Starts false; the bean never sets it, so callers must.
     */
    var isAdded = false

    init {
        id = bean.id
        this.author = bean.author
        this.heatLevel = bean.heatLevel
        this.title = bean.title
        this.des = bean.des
        this.image = bean.image
    }
}
