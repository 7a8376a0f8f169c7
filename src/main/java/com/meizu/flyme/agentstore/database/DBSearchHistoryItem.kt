/*
 * Row of search_history: one entry per distinct search text, ordered by time in the DAO queries;
 * _id stays null until SQLite assigns it.
 */
package com.meizu.flyme.agentstore.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(tableName = "search_history", indices = [Index(value = ["name"], unique = true)])
class DBSearchHistoryItem(
    name: String,
    time: Long
) {
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    var id: Long? = null

    @ColumnInfo(name = "name")
    var name: String? = name

    @ColumnInfo(name = "time")
    var time: Long? = time
}
