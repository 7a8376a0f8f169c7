/*
 * Requests one page of MyBuilderAgentBean data by passing start, num and token unchanged to
 * RequestManager inside the inherited requestResponse wrapper, so the result may be null.
 */
package com.meizu.flyme.agentstore.ui.mine

import com.meizu.flyme.agentstore.bean.MyBuilderAgentBean
import com.meizu.flyme.agentstore.data.RemoteDataSource
import com.meizu.flyme.agentstore.network.RequestManager

class MyBuilderRemoteDataSource : RemoteDataSource(){
    suspend fun getMyBuilder(start:Int, num:Int, token:String) :MyBuilderAgentBean?{
        return requestResponse {
            RequestManager.getInstance().getMyBuilderAgentsDataList(start, num, token)
        }
    }
}
