package com.meizu.flyme.agentstore.ui.search

import com.meizu.flyme.agentstore.bean.SearchDataBean
import com.meizu.flyme.agentstore.data.RemoteDataSource
import com.meizu.flyme.agentstore.network.RequestManager

class SearchResultsDataSource : RemoteDataSource() {
   suspend fun getSearchData(query: String): SearchDataBean? {
     // The network call goes through requestResponse, whose result is returned non-null.
     return requestResponse {
       RequestManager.getInstance().getSearchDataList(query)
     }
   }
}
