/*
 * Passes each inspiration request straight to the InspirationRemoteDataSource it is given, adding
 * no caching, mapping or error handling, so a null from the data source reaches the caller as
 * null.
 */
package com.meizu.flyme.agentstore.ui.inspiration

import com.meizu.flyme.agentstore.bean.InspirationDataBean
import com.meizu.flyme.agentstore.bean.InspirationHomeDataBean
import com.meizu.flyme.agentstore.bean.InspirationTextDataBean

/**
 * The caller supplies the data source; InspirationViewModel builds one per repository.
 */
class InspirationRepository(private val remoteDataSource: InspirationRemoteDataSource) {

    suspend fun getInspirationData(url: String, start: Int, num: Int): InspirationDataBean? {
        return remoteDataSource.getInspirationData(url, start, num)
    }

    suspend fun getInspirationHomeData(start: Int, num: Int): InspirationHomeDataBean? {
        return remoteDataSource.getInspirationHomeData(start, num)
    }

    suspend fun getInspirationTextData(url: String, start: Int, num: Int): InspirationTextDataBean? {
        return remoteDataSource.getInspirationTextData(url, start, num)
    }
}
