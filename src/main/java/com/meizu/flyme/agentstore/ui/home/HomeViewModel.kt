/*
 * Exposes repository calls as cold Flows, so each collection runs its request once in the
 * collector's coroutine. The repository is built lazily on first use.
 */
package com.meizu.flyme.agentstore.ui.home

import androidx.lifecycle.ViewModel

import com.meizu.flyme.agentstore.bean.CategoryDataBean

import kotlinx.coroutines.flow.Flow

import kotlinx.coroutines.flow.flow

class HomeViewModel : ViewModel() {
    private val homeRepository: HomeRepository by lazy {
        HomeRepository(HomeRemoteDataSource())
    }


    fun addAgent(id: Long, token: String): Flow<String?> = flow {
        val resp = homeRepository.addAgent(id, token)
        emit(resp)
    }

    fun getDiscoverPageData(
        url: String,
        start: Int,
        num: Int
    ): Flow<CategoryDataBean> = flow {
        val resp = homeRepository.getDiscoverPageData(url, start, num)
        // A null response ends the flow without emitting, whereas addAgent emits null as a value.
        resp?.let {
            emit(resp)
        }
    }
}
