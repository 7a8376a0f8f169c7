/*
 * Exposes the page as a cold Flow: each collection calls the token supplier, then the repository,
 * and emits one possibly null bean.
 */
package com.meizu.flyme.agentstore.ui.mine

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.meizu.flyme.agentstore.bean.MyBuilderAgentBean
import kotlinx.coroutines.flow.flow

class MyBuilderViewModel : ViewModel() {
    private val myBuilderRepository by lazy {
        MyBuilderRepository(MyBuilderRemoteDataSource())
    }
    /**
     * getMyBuilderData never writes this; results reach callers only through the returned Flow.
     */
    var myBuilderData : MutableLiveData<MyBuilderAgentBean> = MutableLiveData()
    fun getMyBuilderData(start:Int, num:Int, getToken:() -> String) = flow {
        emit(myBuilderRepository.getMyBuilderData(start, num, getToken()))
    }
}
