/*
 * Holds one nullable agentId, used by deleteAgents to match added_agent rows by that column.
 */
package com.meizu.flyme.agentstore.database

data class AgentID(
    /** 代理商Id */
    var agentId: Long?
)
