/*
 * Gives the search screen cold flows for search results, history and agent adding, plus
 * fire-and-forget calls that write or clear history. A flow-returning method does no work until
 * its flow is collected, and it runs the repository call again on each collection. The history
 * writes run on the IO dispatcher in viewModelScope, so they are cancelled when the view model is
 * cleared.
 */
package com.meizu.flyme.agentstore.ui.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meizu.flyme.agentstore.bean.SearchDataBean
import com.meizu.flyme.agentstore.bean.SearchHistoryItem
import com.meizu.flyme.agentstore.ui.home.HomeRemoteDataSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

class SearchViewModel : ViewModel() {

  /**
   * Built once per view model, on first use, together with its three data sources.
   */
  private val searchRepository by lazy {
    SearchRepository(
      SearchHistoryDataSource(),
      SearchResultsDataSource(),
      HomeRemoteDataSource()
    )
  }

  fun addAgent(id: Long, token: String): Flow<String?> {
    return flow {
      emit(searchRepository.addAgent(id, token))
    }
  }

  fun addSearchHistory(query: String) {
    viewModelScope.launch(Dispatchers.IO) {
      searchRepository.addSearchHistory(query)
    }
  }

  fun clearHistory() {
    viewModelScope.launch(Dispatchers.IO) {
      searchRepository.clearHistory()
    }
  }

  fun getSearchData(query: String): Flow<SearchDataBean?> {
    return flow {
      emit(searchRepository.getSearchData(query))
    }
  }

  fun getSearchHistory(): Flow<List<SearchHistoryItem>> {
    return flow {
      emit(searchRepository.getSearchHistory())
    }
  }

}
