package com.meizu.flyme.agentstore.ui.session

import com.meizu.flyme.agentstore.bean.AgentAddedDataBean

/**
 * 智能服务  数据Repository
 */
class SessionRepository (
    private val remoteDataSource: SessionRemoteDataSource
){
    /**
     * 加载已添加智能服务列表
     */
    suspend fun getAddedAgentsDataList(start: Long, num: Int, token: String): AgentAddedDataBean? =
        remoteDataSource.getAddedAgentsDataList(start, num, token)

    /**
     * 移除智能服务
     */
    suspend fun removeAgent(
        ids: ArrayList<Long>,
        token: String
    ): String? = remoteDataSource.removeAgent(ids, token)

    /**
     * 置顶智能服务
     */
    suspend fun setTop(
        ids: ArrayList<Long>,
        top: Int, token: String
    ): String? = remoteDataSource.setTop(ids, top, token)
}
