/*
 * Event object carrying a list of Long ids in a nullable field.
 */
package com.meizu.flyme.agentstore.bean

class SessionRemovedEvent constructor(agentList: ArrayList<Long>) {
    var agentList: ArrayList<Long>? = agentList
}
