/*
 * Forwards the added-agent id request for a token to the remote source and returns its result.
 */
package com.meizu.flyme.agentstore.ui.viewmodel

import com.meizu.flyme.agentstore.bean.AgentAddedIdsBean

class AgentRepository(private val agentRemoteDataSource: AgentRemoteDataSource) {
    suspend fun getAddedAgentsIds(token: String): AgentAddedIdsBean? {
        return agentRemoteDataSource.getAddedAgentsIds(token)
    }
}
