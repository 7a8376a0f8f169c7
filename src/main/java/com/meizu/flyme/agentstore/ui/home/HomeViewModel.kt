package com.meizu.flyme.agentstore.ui.home

import androidx.lifecycle.f1_2

import com.meizu.flyme.agentstore.bean.CategoryDataBean

import i6.b_2

import o0.y_2

class HomeViewModel : f1_2() {
    /**
     * The repository and its remote source are built on first use.
     */
    private val homeRepository: HomeRepository by lazy {
        HomeRepository(HomeRemoteDataSource())
    }


    fun addAgent(id: Long, token: String): b_2<String> = y_2 {
        val resp = homeRepository.addAgent(id, token)
        emit(resp)
    }

    fun getDiscoverPageData(
        url: String,
        start: Int,
        num: Int
    ): b_2<CategoryDataBean> = y_2 {
        // Each call emits at most one response.
        val resp = homeRepository.getDiscoverPageData(url, start, num)
        resp?.let {
            emit(resp)
        }
    }
}
