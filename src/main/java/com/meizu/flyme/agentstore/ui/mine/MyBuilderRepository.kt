/*
 * Forwards page requests unchanged to the remote data source without caching or mapping, so a null
 * result reaches the caller as is.
 */
package com.meizu.flyme.agentstore.ui.mine

import com.meizu.flyme.agentstore.bean.MyBuilderAgentBean

class MyBuilderRepository(private val remoteDataSource: MyBuilderRemoteDataSource) {
    suspend fun getMyBuilderData(start: Int, num: Int, token: String) :MyBuilderAgentBean?{
        return remoteDataSource.getMyBuilder(start, num, token)
    }
}
