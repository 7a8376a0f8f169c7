/*
 * Combines local search history storage with remote search and agent-adding calls behind one class
 * that the view model uses. A history write stamps the query with the current time in
 * milliseconds, and a history read wraps each stored entry in a display item. Add and read catch
 * and log any exception, so a failing store adds nothing or returns what was built. Search and
 * agent adding pass straight to their remote sources as suspend calls.
 */
package com.meizu.flyme.agentstore.ui.search

import android.util.Log
import com.meizu.flyme.agentstore.bean.SearchDataBean
import com.meizu.flyme.agentstore.bean.SearchHistoryItem
import com.meizu.flyme.agentstore.database.DBSearchHistoryItem
import com.meizu.flyme.agentstore.ui.home.HomeRemoteDataSource

class SearchRepository(
         private val searchHistoryDataSource: SearchHistoryDataSource,
         private val searchResultsDataSource: SearchResultsDataSource,
         private val homeRemoteDataSource: HomeRemoteDataSource,
) {
   val log_tag: String = "SearchRepository"

   suspend fun addAgent(id: Long, token: String): String? {
     return homeRemoteDataSource.addAgent(id, token)
   }

   fun addSearchHistory(query: String) {
     try {
       searchHistoryDataSource.addHistory(
         DBSearchHistoryItem(query, System.currentTimeMillis())
       )
     } catch (e: Exception) {
       Log.e(log_tag, "addSearchHistory", e)
     }
   }

   /**
    * Unlike add and read, this has no try/catch, so a store failure reaches the caller.
    */
   fun clearHistory() {
     searchHistoryDataSource.clearHistory()
   }

   suspend fun getSearchData(query: String): SearchDataBean? {
      return searchResultsDataSource.getSearchData(query)
   }

   fun getSearchHistory(): List<SearchHistoryItem> {
     val searchHistoryItems = mutableListOf<SearchHistoryItem>()
     try {
       // at most the 10 latest entries
       searchHistoryDataSource.getHistorys(10).forEach {
         searchHistoryItems.add(SearchHistoryItem(it))
       }
     } catch (e: Exception) {
       Log.e(log_tag, "getSearchHistory", e)
     }
     // If the read throws partway through, the items already added are still returned, so the list
     // may be partial or empty.
     return searchHistoryItems
   }
}
