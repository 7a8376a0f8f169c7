/*
 * Mirrors a subscription change into the local added-agent store on the IO dispatcher. Subscribing
 * adds a DBAddedAgentItem for the agent id, and unsubscribing removes that id. Nothing happens
 * when the fragment has no local model.
 */
package com.meizu.flyme.agentstore.ui.session

import com.meizu.flyme.agentstore.database.AgentID
import com.meizu.flyme.agentstore.database.DBAddedAgentItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SubscribeChangedWork(
    private val isSubscribe: Boolean,
    private val fragment: SessionFragment,
    private val agentId: Long?
) {

    suspend fun run() {
        withContext(Dispatchers.IO){
            if (isSubscribe) {
                this@SubscribeChangedWork.fragment.localAddedAgentModel?.let { model -> model.addAgent(
                    DBAddedAgentItem(agentId)
                ) }
            } else {
                this@SubscribeChangedWork.fragment.localAddedAgentModel?.let { model -> model.removeAgents(arrayListOf(AgentID(agentId))) }
            }
        }

    }
}
