/*
 * Supplies the INSERT OR REPLACE statement and binds _id, name and time at positions 1 to 3 for
 * SearchHistoryDao_Impl.insert.
 */
package com.meizu.flyme.agentstore.database

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

@Suppress("UNCHECKED_CAST")
internal class SearchHistoryInsertionAdapter(
  _outerInstance: SearchHistoryDao_Impl,
  database: RoomDatabase
) : EntityInsertionAdapter<DBSearchHistoryItem>(database) {
  public override fun createQuery(): String {
    val _query: String = "INSERT OR REPLACE INTO `search_history` (`_id`,`name`,`time`) VALUES (?,?,?)"
    return _query
  }

  public override fun bind(statement: SupportSQLiteStatement, entity: DBSearchHistoryItem) {
    // A null id binds NULL into the INTEGER PRIMARY KEY, so SQLite assigns the next AUTOINCREMENT
    // value; a set id replaces the row that has that id.
    if (entity.id == null) {
      statement.bindNull(1)
    } else {
      statement.bindLong(1, entity.id!!)
    }
    if (entity.name == null) {
      statement.bindNull(2)
    } else {
      statement.bindString(2, entity.name!!)
    }
    if (entity.time == null) {
      statement.bindNull(3)
    } else {
      statement.bindLong(3, entity.time!!)
    }
  }
}
