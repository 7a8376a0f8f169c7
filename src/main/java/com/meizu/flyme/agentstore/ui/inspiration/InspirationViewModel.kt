/*
 * Offers the inspiration requests to the UI as cold flows: each call returns a Flow that, once
 * collected, asks the repository once and emits at most one bean. The repository and its data
 * source are created lazily on the first request and then shared by every flow from this view
 * model.
 */
package com.meizu.flyme.agentstore.ui.inspiration

import androidx.lifecycle.ViewModel
import com.meizu.flyme.agentstore.bean.InspirationDataBean
import com.meizu.flyme.agentstore.bean.InspirationHomeDataBean
import com.meizu.flyme.agentstore.bean.InspirationTextDataBean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class InspirationViewModel :
    ViewModel() {

    private val inspirationRepository: InspirationRepository by lazy {
        InspirationRepository(InspirationRemoteDataSource())
    }

    fun getInspirationData(
        url: String, start: Int,
        num: Int
    ): Flow<InspirationDataBean> {
        return flow {
            // A null result emits nothing, so the collector sees the flow finish empty instead of
            // receiving null, and each new collection repeats the request.
            inspirationRepository.getInspirationData(url, start, num)?.let {
                emit(it)
            }
        }
    }

    fun getInspirationHomeData(
        start: Int,
        num: Int
    ): Flow<InspirationHomeDataBean> {
        return flow {
            inspirationRepository.getInspirationHomeData(start, num)?.let {
                emit(it)
            }
        }
    }

    fun getInspirationTextData(
        url: String, start: Int,
        num: Int
    ): Flow<InspirationTextDataBean> {
        return flow {
            inspirationRepository.getInspirationTextData(url, start, num)?.let {
                emit(it)
            }
        }
    }


}
