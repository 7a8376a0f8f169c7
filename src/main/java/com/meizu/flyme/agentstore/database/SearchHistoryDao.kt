/*
 * Search history access: reads come newest first by time, either all rows or a capped number, plus
 * clearing the table and its id counter.
 */
package com.meizu.flyme.agentstore.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface SearchHistoryDao : BaseDao<DBSearchHistoryItem> {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    override fun insert(bean: DBSearchHistoryItem)

    @Query("delete from search_history")
    fun deleteAll()

    /**
     * If rows remain, SQLite continues from the largest existing _id, so this restarts numbering
     * at 1 only once the table is empty, as after deleteAll.
     */
    @Query("DELETE FROM sqlite_sequence WHERE name = 'search_history'")
    fun recordDeletion()

    @Query("select * from search_history order by time desc")
    fun getAllData(): List<DBSearchHistoryItem>

    @Query("select * from search_history order by time desc limit :size")
    fun getDatas(size:Int): List<DBSearchHistoryItem>
}
