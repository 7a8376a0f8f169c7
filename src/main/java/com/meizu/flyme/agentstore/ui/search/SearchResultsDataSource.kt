package com.meizu.flyme.agentstore.ui.search

import com.meizu.flyme.agentstore.bean.SearchDataBean
import com.meizu.flyme.agentstore.data.RemoteDataSource
import com.meizu.flyme.agentstore.network.RequestManager

class SearchResultsDataSource : RemoteDataSource() {
   suspend fun getSearchData(query: String): SearchDataBean? {
     // The network call goes through requestResponse; its result is null when the reply has no value.
     return requestResponse {
       RequestManager.getInstance().getSearchDataList(query)
     }
   }
}
