/*
 * Wraps the main-page request in a cold flow.
 */
package com.meizu.flyme.agentstore

import androidx.lifecycle.ViewModel
import com.meizu.flyme.agentstore.bean.MainDataBean
import com.meizu.flyme.agentstore.data.RemoteDataSource
import com.meizu.flyme.agentstore.network.RequestManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The main screen's data: the first page of agents and the navigation the tabs are built from.
 */
class MainViewModel : ViewModel() {
    private val remoteDataSource by lazy { RemoteDataSource() }

    /**
     * Nothing is sent until the flow is collected, and each collect sends a new request. A null
     * result from requestResponse completes the flow without emitting, so a collector sees zero or
     * one value.
     */
    fun getMainData(start: Int, num: Int): Flow<MainDataBean> = flow {
        remoteDataSource.requestResponse {
            RequestManager.getInstance().getMainData(start, num)
        }?.let { emit(it) }
    }
}
