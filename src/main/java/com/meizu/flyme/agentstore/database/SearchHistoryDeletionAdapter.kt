/*
 * Binds an item's _id as the only argument of the delete that SearchHistoryDao_Impl.delete runs; a
 * null id binds NULL, which matches no row.
 */
package com.meizu.flyme.agentstore.database

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

@Suppress("UNCHECKED_CAST")
internal class SearchHistoryDeletionAdapter(
  _outerInstance: SearchHistoryDao_Impl,
  database: RoomDatabase
) : EntityDeletionOrUpdateAdapter<DBSearchHistoryItem>(database) {
  public override fun createQuery(): String {
    val _query: String = "DELETE FROM `search_history` WHERE `_id` = ?"
    return _query
  }

  public override fun bind(statement: SupportSQLiteStatement, entity: DBSearchHistoryItem) {
    if (entity.id == null) {
      statement.bindNull(1)
    } else {
      statement.bindLong(1, entity.id!!)
    }
  }
}
