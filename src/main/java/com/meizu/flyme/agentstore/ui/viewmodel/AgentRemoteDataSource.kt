/*
 * Fetches the ids of agents already added for a token, wrapping a RequestManager call in the
 * inherited requestResponse helper, so the result may be null.
 */
package com.meizu.flyme.agentstore.ui.viewmodel

import com.meizu.flyme.agentstore.bean.AgentAddedIdsBean
import com.meizu.flyme.agentstore.data.RemoteDataSource
import com.meizu.flyme.agentstore.network.RequestManager

class AgentRemoteDataSource : RemoteDataSource() {
    suspend fun getAddedAgentsIds(token: String): AgentAddedIdsBean? {
        return requestResponse { RequestManager.instance.getAddedAgentsIds(token) }
    }
}
