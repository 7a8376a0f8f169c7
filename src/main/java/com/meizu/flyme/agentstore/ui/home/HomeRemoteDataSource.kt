/*
 * Issues add-agent and discover-page requests through the RequestManager singleton. Each call is
 * wrapped in the inherited requestResponse suspend helper, so callers receive a nullable result
 * instead of a raw response.
 */
package com.meizu.flyme.agentstore.ui.home

import com.meizu.flyme.agentstore.bean.CategoryDataBean
import com.meizu.flyme.agentstore.data.RemoteDataSource
import com.meizu.flyme.agentstore.network.RequestManager

class HomeRemoteDataSource : RemoteDataSource() {


    suspend fun addAgent(id: Long, token: String): String? {
        return requestResponse {
            RequestManager.getInstance().addAgent(id, token)
        }
    }

    /**
     * url, start and num are passed through unchanged.
     */
    suspend fun getDiscoverPageData(
        url: String,
        start: Int,
        num: Int
    ): CategoryDataBean? {
        return requestResponse {
            RequestManager.getInstance().getDiscoverPageData(url, start, num)
        }
    }
}
