/*
 * Wraps the search history DAO for adding, clearing and reading saved search entries. Every call
 * runs synchronously on the caller's thread through the Room-style DAO.
 */
package com.meizu.flyme.agentstore.ui.search

import com.meizu.flyme.agentstore.database.AppDataBase
import com.meizu.flyme.agentstore.database.DBSearchHistoryItem
import com.meizu.flyme.agentstore.database.SearchHistoryDao

class SearchHistoryDataSource {

    /**
     * The database is opened only on first access, not when this object is created.
     */
    private val dao: SearchHistoryDao by lazy { AppDataBase.db().searchHistoryDao() }

    // 添加一条搜索历史
    fun addHistory(item: DBSearchHistoryItem) {
        dao.insert(item)
    }

    // 清空搜索历史
    fun clearHistory(){
        dao.deleteAll()
    }

    // 获取全部搜索历史
    fun getAllHistory(): List<DBSearchHistoryItem> {
        return dao.getAllData()
    }

    // 获取一定数量的搜索历史
    fun getHistorys(size: Int): List<DBSearchHistoryItem>{
        // size is passed straight to the DAO as the number of entries to return.
        return dao.getDatas(size)
    }
}
