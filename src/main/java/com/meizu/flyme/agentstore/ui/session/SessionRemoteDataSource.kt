/*
 * Remote source for the session list. Its three suspend calls each wrap the matching
 * RequestManager singleton request in the inherited requestResponse block and return a nullable
 * result. SessionRepository passes the paging values, agent ids and token straight through to
 * them.
 */
package com.meizu.flyme.agentstore.ui.session

import com.meizu.flyme.agentstore.bean.AgentAddedDataBean
import com.meizu.flyme.agentstore.data.RemoteDataSource
import com.meizu.flyme.agentstore.network.RequestManager

/**
 * 智能服务远程数据源
 */
class SessionRemoteDataSource : RemoteDataSource() {

    suspend fun getAddedAgentsDataList(
        start: Long,
        num: Int,
        token: String
    ): AgentAddedDataBean? = requestResponse {
        RequestManager.getInstance().getAddedAgentsDataList(start, num, token)
    }

    suspend fun removeAgent(
        ids: ArrayList<Long>,
        token: String
    ): String? = requestResponse {
        RequestManager.getInstance().removeAgent(ids, token)
    }

    suspend fun setTop(
        ids: ArrayList<Long>,
        top: Int, token: String
    ): String? = requestResponse {
        RequestManager.getInstance().setTop(ids, top, token)
    }
}
