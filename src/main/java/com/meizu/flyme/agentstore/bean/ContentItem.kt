/*
 * Open base for agent rows; id stays null until a caller sets it.
 */
package com.meizu.flyme.agentstore.bean

/**
 * A list row that stands for one agent, known by its id.
 */
open class ContentItem : Item {
    var id: Long? = null
}
