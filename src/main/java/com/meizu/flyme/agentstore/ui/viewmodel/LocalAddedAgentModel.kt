/*
 * Exposes the local added-agent store to UI code as a ViewModel. Every call delegates to the
 * shared LocalAddedAgentRepository object, so all instances see the same data.
 */
package com.meizu.flyme.agentstore.ui.viewmodel

import androidx.lifecycle.ViewModel
import com.meizu.flyme.agentstore.database.AgentID
import com.meizu.flyme.agentstore.database.DBAddedAgentItem

class LocalAddedAgentModel : ViewModel() {

    fun addAgent(item: DBAddedAgentItem) {
        LocalAddedAgentRepository.addAgent(item)
    }

    fun getDataByAgentId(id: Long) = LocalAddedAgentRepository.getDataByAgentId(id)

    /**
     * Returns the DAO's all-agents stream, the same one the repository collects to build its id
     * cache.
     */
    fun getAllAddedAgents() = LocalAddedAgentRepository.getAllAddedAgents()

    fun removeAgents(items: List<AgentID>) {
        LocalAddedAgentRepository.removeAgents(items)
    }

    fun removeAll() {
        LocalAddedAgentRepository.removeAll()
    }

}
