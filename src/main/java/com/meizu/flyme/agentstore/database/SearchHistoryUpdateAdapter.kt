/*
 * Supplies the update statement for SearchHistoryDao_Impl.update and binds an item's three fields
 * to the SET clause.
 */
package com.meizu.flyme.agentstore.database

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

@Suppress("UNCHECKED_CAST")
internal class SearchHistoryUpdateAdapter(
  _outerInstance: SearchHistoryDao_Impl,
  database: RoomDatabase
) : EntityDeletionOrUpdateAdapter<DBSearchHistoryItem>(database) {
  public override fun createQuery(): String {
    val _query: String = "UPDATE OR ABORT `search_history` SET `_id` = ?,`name` = ?,`time` = ? WHERE `_id` = ?"
    return _query
  }

  public override fun bind(statement: SupportSQLiteStatement, entity: DBSearchHistoryItem) {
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
    // Position 4 is the WHERE key, the same _id as position 1, so the row is found by its current
    // id; with a null id no row matches and nothing changes.
    if (entity.id == null) {
      statement.bindNull(4)
    } else {
      statement.bindLong(4, entity.id!!)
    }
  }
}
