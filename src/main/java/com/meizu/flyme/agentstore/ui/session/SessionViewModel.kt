/*
 * Wraps the repository calls for listing added agents, removing agents and setting top in cold
 * flows. Each flow makes its call only when collected and emits that single result, null included.
 */
package com.meizu.flyme.agentstore.ui.session

import androidx.lifecycle.ViewModel
import com.meizu.flyme.agentstore.bean.AgentAddedDataBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SessionViewModel :ViewModel(){


    /**
     * Built on first use, then shared by all three flows.
     */
    private val sessionRepository by lazy {
        SessionRepository(SessionRemoteDataSource())
    }


    fun getAddedAgentsDataList(
        start: Long,
        num: Int,
        token: String
    ): Flow<AgentAddedDataBean?> =
        flow {
            // Runs on every collection, so collecting the same flow twice repeats the repository
            // call.
            val agentList = sessionRepository.getAddedAgentsDataList(start, num, token)
            emit(agentList)

        }

    fun removeAgent(
        id: ArrayList<Long>,
        token: String
    ): Flow<String?> =
        flow {
            val agentList = sessionRepository.removeAgent(id, token)
            emit(agentList)
        }

    fun setTop(
        id: ArrayList<Long>,
        top: Int,
        token: String
    ): Flow<String?> =
        flow {
            val agentList = sessionRepository.setTop(id, top, token)
            emit(agentList)

        }

}
