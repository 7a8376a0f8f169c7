/*
 * Declares the Room queries for the added_agent table: replacing inserts, deletion by agentId,
 * clearing the table, a live query of all rows and a lookup by agentId.
 */
package com.meizu.flyme.agentstore.database

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface AddedAgentDao : BaseDao<DBAddedAgentItem> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    override fun insert(bean: DBAddedAgentItem)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertList(list: List<DBAddedAgentItem>)

    /**
     * Deletes the added_agent row from SQLite's sqlite_sequence table, which holds the
     * AUTOINCREMENT counter, so that counter starts over.
     */
    @Query("DELETE FROM sqlite_sequence WHERE name = 'added_agent'")
    fun recordDeletion()

    @Delete(entity = DBAddedAgentItem::class)
    fun deleteAgents(agentIDs:List<AgentID>)

    @Query("delete from added_agent")
    fun deleteAll()

    @Query("select * from added_agent")
    fun getAllData(): Flow<List<DBAddedAgentItem>>

    @Query("select * from added_agent WHERE agentId LIKE :id")
    fun getDataByAgentId(id: Long):List<DBAddedAgentItem>

}
