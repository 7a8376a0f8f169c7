/*
 * Forwards add-agent and discover-page requests to the data source given in its constructor, with
 * no caching or transformation, so results and nulls reach callers as returned.
 */
package com.meizu.flyme.agentstore.ui.home

import com.meizu.flyme.agentstore.bean.CategoryDataBean

class HomeRepository(private val homeRemoteDataSource: HomeRemoteDataSource) {

    val log_tag = HomeRepository::class.java.simpleName


    suspend fun addAgent(id: Long, token: String): String? {
        return homeRemoteDataSource.addAgent(id, token)
    }

    suspend fun getDiscoverPageData(
        url: String,
        start: Int,
        num: Int
    ): CategoryDataBean? {
        return homeRemoteDataSource.getDiscoverPageData(url, start, num)
    }
}
