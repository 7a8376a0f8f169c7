package com.meizu.flyme.agentstore.ui.inspiration

import androidx.lifecycle.ViewModel
import com.meizu.flyme.agentstore.bean.InspirationDataBean
import com.meizu.flyme.agentstore.bean.InspirationHomeDataBean
import com.meizu.flyme.agentstore.bean.InspirationTextDataBean
import i6.PolicyStore
import o0.PolicyQueryFlow

class InspirationViewModel :
    ViewModel() {

    /**
     * The repository is built on first use, one per view model instance.
     */
    private val inspirationRepository: InspirationRepository by lazy {
        InspirationRepository(InspirationRemoteDataSource())
    }

    fun getInspirationData(
        url: String, start: Int,
        num: Int
    ): PolicyStore<InspirationDataBean> {
        // Each call builds a new flow rather than sharing one between callers.
        return PolicyQueryFlow {
            // Nothing is emitted for a null response, so collectors receive no value instead of
            // null.
            inspirationRepository.getInspirationData(url, start, num)?.let {
                emit(it)
            }
        }
    }

    fun getInspirationHomeData(
        start: Int,
        num: Int
    ): PolicyStore<InspirationHomeDataBean> {
        return PolicyQueryFlow {
            inspirationRepository.getInspirationHomeData(start, num)?.let {
                emit(it)
            }
        }
    }

    fun getInspirationTextData(
        url: String, start: Int,
        num: Int
    ): PolicyStore<InspirationTextDataBean> {
        return PolicyQueryFlow {
            inspirationRepository.getInspirationTextData(url, start, num)?.let {
                emit(it)
            }
        }
    }


}
