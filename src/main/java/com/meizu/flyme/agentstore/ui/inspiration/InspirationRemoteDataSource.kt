/*
 * Sends the three inspiration requests through the shared RequestManager instance, each wrapped in
 * requestResponse from RemoteDataSource, and returns the resulting bean or null.
 */
package com.meizu.flyme.agentstore.ui.inspiration

import com.meizu.flyme.agentstore.bean.InspirationDataBean
import com.meizu.flyme.agentstore.bean.InspirationHomeDataBean
import com.meizu.flyme.agentstore.bean.InspirationTextDataBean
import com.meizu.flyme.agentstore.data.RemoteDataSource
import com.meizu.flyme.agentstore.network.RequestManager

class InspirationRemoteDataSource :
    RemoteDataSource() {

    /**
     * url picks the category feed, while start and num are passed through unchanged for paging.
     */
    suspend fun getInspirationData(
        url: String,
        start: Int,
        num: Int
    ): InspirationDataBean? {
        return requestResponse {
            RequestManager.getInstance()
                .getInspirationData(url, start, num)
        }
    }

    /**
     * Unlike the other two requests, the home request takes no url, and its result carries the
     * category list that InspirationFragment turns into tabs.
     */
    suspend fun getInspirationHomeData(
        start: Int,
        num: Int
    ): InspirationHomeDataBean? {
        return requestResponse {
            RequestManager.getInstance()
                .getInspirationHomeData(start, num)
        }
    }

    suspend fun getInspirationTextData(
        url: String,
        start: Int,
        num: Int
    ): InspirationTextDataBean? {
        return requestResponse {
            RequestManager.getInstance()
                .getInspirationTextData(url, start, num)
        }
    }

}
