/*
 * Row of added_agent: agentId is unique, so the table holds each agent at most once, and SQLite
 * assigns _id on insert.
 */
package com.meizu.flyme.agentstore.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "added_agent", indices = [Index(value = ["agentId"], unique = true)])
class DBAddedAgentItem(
    agentId: Long?
) {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    var id: Long? = null

    @ColumnInfo(name = "agentId")
    var agentId: Long? = agentId
}
