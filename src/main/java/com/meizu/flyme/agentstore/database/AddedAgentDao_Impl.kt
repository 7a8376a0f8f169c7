/*
 * Implements AddedAgentDao on a RoomDatabase: the constructor builds one insert adapter, one
 * update adapter, two delete adapters and two shared statements, and each write method runs its
 * adapter or statement inside a transaction. The reads map added_agent cursor rows to
 * DBAddedAgentItem objects. getAllData returns a Flow that re-queries whenever the table changes,
 * while getDataByAgentId is a one-off blocking query. All writes and getDataByAgentId assert that
 * they are not called inside a suspending Room transaction.
 */
package com.meizu.flyme.agentstore.database

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

@Suppress("UNCHECKED_CAST")
class AddedAgentDao_Impl(
  __db: RoomDatabase
) : AddedAgentDao {
  private val __db: RoomDatabase

  private val __insertionAdapterOfDBAddedAgentItem: EntityInsertionAdapter<DBAddedAgentItem>

  private val __deletionAdapterOfDBAddedAgentItem: EntityDeletionOrUpdateAdapter<DBAddedAgentItem>

  private val __deletionAdapterOfAgentIDAsDBAddedAgentItem: EntityDeletionOrUpdateAdapter<AgentID>

  private val __updateAdapterOfDBAddedAgentItem: EntityDeletionOrUpdateAdapter<DBAddedAgentItem>

  private val __preparedStmtOfDeleteAll: SharedSQLiteStatement

  private val __preparedStmtOfRecordDeletion: SharedSQLiteStatement
  init {
    this.__db = __db
    // Binds _id then agentId in column order, and a null field binds SQL NULL; OR REPLACE means a
    // row clashing on a unique key is replaced rather than failing the insert.
    this.__insertionAdapterOfDBAddedAgentItem = object : EntityInsertionAdapter<DBAddedAgentItem>(__db) {
      override fun createQuery(): String {
        return "INSERT OR REPLACE INTO `added_agent` (`_id`,`agentId`) VALUES (?,?)"
      }

      override fun bind(statement: SupportSQLiteStatement, entity: DBAddedAgentItem) {
        if (entity.id == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, entity.id!!)
        }
        if (entity.agentId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, entity.agentId!!)
        }
      }
    }
    // Deletes by primary key only; an item whose id is null binds NULL, and since `_id = NULL` is
    // never true in SQL it deletes nothing.
    this.__deletionAdapterOfDBAddedAgentItem = object : EntityDeletionOrUpdateAdapter<DBAddedAgentItem>(__db) {
      override fun createQuery(): String {
        return "DELETE FROM `added_agent` WHERE `_id` = ?"
      }

      override fun bind(statement: SupportSQLiteStatement, entity: DBAddedAgentItem) {
        if (entity.id == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, entity.id!!)
        }
      }
    }
    // Lets deleteAgents treat an AgentID as a partial entity, matching rows on the agentId column
    // instead of _id; one statement runs per AgentID.
    this.__deletionAdapterOfAgentIDAsDBAddedAgentItem = object : EntityDeletionOrUpdateAdapter<AgentID>(__db) {
      override fun createQuery(): String {
        return "DELETE FROM `added_agent` WHERE `agentId` = ?"
      }

      override fun bind(statement: SupportSQLiteStatement, entity: AgentID) {
        if (entity.agentId == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, entity.agentId!!)
        }
      }
    }
    // Binds id twice, as the new _id in slot 1 and as the WHERE key in slot 3, so the row is
    // matched by that same id; OR ABORT makes a constraint clash fail the statement.
    this.__updateAdapterOfDBAddedAgentItem = object : EntityDeletionOrUpdateAdapter<DBAddedAgentItem>(__db) {
      override fun createQuery(): String {
        return "UPDATE OR ABORT `added_agent` SET `_id` = ?,`agentId` = ? WHERE `_id` = ?"
      }

      override fun bind(statement: SupportSQLiteStatement, entity: DBAddedAgentItem) {
        if (entity.id == null) {
          statement.bindNull(1)
        } else {
          statement.bindLong(1, entity.id!!)
        }
        if (entity.agentId == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, entity.agentId!!)
        }
        if (entity.id == null) {
          statement.bindNull(3)
        } else {
          statement.bindLong(3, entity.id!!)
        }
      }
    }
    // Shared statements are compiled once and lent out through acquire and release, so each caller
    // must release what it acquired.
    this.__preparedStmtOfDeleteAll = object : SharedSQLiteStatement(__db) {
      override fun createQuery(): String {
        return "delete from added_agent"
      }
    }
    this.__preparedStmtOfRecordDeletion = object : SharedSQLiteStatement(__db) {
      override fun createQuery(): String {
        return "DELETE FROM sqlite_sequence WHERE name = 'added_agent'"
      }
    }
  }

  /**
   * Each single-row write follows the same shape: setTransactionSuccessful runs only if the
   * adapter did not throw, and endTransaction in finally commits on success or rolls back
   * otherwise.
   */
  override fun delete(item: DBAddedAgentItem) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __deletionAdapterOfDBAddedAgentItem.handle(item)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  override fun insert(item: DBAddedAgentItem) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __insertionAdapterOfDBAddedAgentItem.insert(item)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  override fun update(item: DBAddedAgentItem) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      __updateAdapterOfDBAddedAgentItem.handle(item)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  override fun insertList(list: List<DBAddedAgentItem>) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // All rows go into one transaction, so an exception midway rolls back every row of this
      // call; an empty list commits nothing.
      __insertionAdapterOfDBAddedAgentItem.insert(list)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  override fun recordDeletion() {
    __db.assertNotSuspendingTransaction()
    // The statement is released in the outer finally, so it goes back to the pool even when the
    // transaction throws.
    val _stmt: SupportSQLiteStatement = __preparedStmtOfRecordDeletion.acquire()
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfRecordDeletion.release(_stmt)
    }
  }

  override fun deleteAgents(agentIDs: List<AgentID>) {
    __db.assertNotSuspendingTransaction()
    __db.beginTransaction()
    try {
      // Runs the agentId delete once for each element; AgentIDs with a null agentId match no row.
      __deletionAdapterOfAgentIDAsDBAddedAgentItem.handleMultiple(agentIDs)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  }

  override fun deleteAll() {
    __db.assertNotSuspendingTransaction()
    val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAll.acquire()
    try {
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt)
    }
  }

  override fun getAllData(): Flow<List<DBAddedAgentItem>> {
    val _sql: String = "select * from added_agent"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    val _tableNames: Array<String> = arrayOf("added_agent")
    val _callable = object : Callable<List<DBAddedAgentItem>> {
      override fun call(): List<DBAddedAgentItem> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "_id")
          val _cursorIndexOfAgentId: Int = getColumnIndexOrThrow(_cursor, "agentId")
          // The list is presized to the cursor's row count; each row builds the item from agentId
          // through the constructor and then sets id, with SQL NULL in either column becoming
          // null.
          val _result: MutableList<DBAddedAgentItem> = ArrayList<DBAddedAgentItem>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: DBAddedAgentItem
            val _tmpAgentId: Long?
            if (_cursor.isNull(_cursorIndexOfAgentId)) {
              _tmpAgentId = null
            } else {
              _tmpAgentId = _cursor.getLong(_cursorIndexOfAgentId)
            }
            _item = DBAddedAgentItem(_tmpAgentId)
            val _tmpId: Long?
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null
            } else {
              _tmpId = _cursor.getLong(_cursorIndexOfId)
            }
            _item.id = _tmpId
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // Releases the query once the callable is collected
      fun finalize() {
        _statement.release()
      }
    }
    // false marks the query as not needing a transaction; the Flow emits a list when collected and
    // again each time Room reports added_agent as changed.
    return CoroutinesRoom.createFlow(__db, false, _tableNames, _callable)
  }

  override fun getDataByAgentId(id: Long): List<DBAddedAgentItem> {
    // The id is bound as a LIKE pattern; with no wildcard characters it matches rows whose
    // agentId, compared as text, equals the id's digits, so id 42 matches agentId 42 but not 142.
    val _sql: String = "select * from added_agent WHERE agentId LIKE ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, id)
    __db.assertNotSuspendingTransaction()
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "_id")
      val _cursorIndexOfAgentId: Int = getColumnIndexOrThrow(_cursor, "agentId")
      val _result: MutableList<DBAddedAgentItem> = ArrayList<DBAddedAgentItem>(_cursor.getCount())
      while (_cursor.moveToNext()) {
        val _item: DBAddedAgentItem
        val _tmpAgentId: Long?
        if (_cursor.isNull(_cursorIndexOfAgentId)) {
          _tmpAgentId = null
        } else {
          _tmpAgentId = _cursor.getLong(_cursorIndexOfAgentId)
        }
        _item = DBAddedAgentItem(_tmpAgentId)
        val _tmpId: Long?
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId)
        }
        _item.id = _tmpId
        _result.add(_item)
      }
      return _result
    } finally {
      // The cursor is closed and the query released in finally, so both are freed even if a column
      // lookup throws; no matching rows yields an empty list.
      _cursor.close()
      _statement.release()
    }
  }

  companion object {
    @JvmStatic
    fun getRequiredConverters(): List<Class<*>> {
      return emptyList()
    }
  }
}
