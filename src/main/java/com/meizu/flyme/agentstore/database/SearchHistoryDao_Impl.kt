/*
 * Runs the search history DAO against the Room database it is given. Writes go through three
 * entity adapters and two shared prepared statements built once in init. Each write runs in its
 * own transaction, committed only if the statement returns without throwing. Reads take a pooled
 * query, turn each cursor row into a DBSearchHistoryItem, and hand the cursor and query back in
 * finally blocks.
 */
package com.meizu.flyme.agentstore.database

import android.database.Cursor
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.Collections

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
public class SearchHistoryDao_Impl(
    __db: RoomDatabase,
) : SearchHistoryDao {
    private val __db: RoomDatabase

    /**
     * Built once in init and reused by every call on this DAO instance.
     */
    private val __insertionAdapterOfDBSearchHistoryItem: EntityInsertionAdapter<DBSearchHistoryItem>

    private val __deletionAdapterOfDBSearchHistoryItem: EntityDeletionOrUpdateAdapter<DBSearchHistoryItem>

    private val __updateAdapterOfDBSearchHistoryItem: EntityDeletionOrUpdateAdapter<DBSearchHistoryItem>

    private val __preparedStmtOfDeleteAll: SharedSQLiteStatement

    private val __preparedStmtOfRecordDeletion: SharedSQLiteStatement

    init {
        this.__db = __db
        this.__insertionAdapterOfDBSearchHistoryItem = SearchHistoryInsertionAdapter(this,__db)
        this.__deletionAdapterOfDBSearchHistoryItem = SearchHistoryDeletionAdapter(this,__db)
        this.__updateAdapterOfDBSearchHistoryItem = SearchHistoryUpdateAdapter(this,__db)
        this.__preparedStmtOfDeleteAll = object : SharedSQLiteStatement(__db) {
            public override fun createQuery(): String {
                val _query: String = "delete from search_history"
                return _query
            }
        }
        this.__preparedStmtOfRecordDeletion = object : SharedSQLiteStatement(__db) {
            public override fun createQuery(): String {
                val _query: String = "DELETE FROM sqlite_sequence WHERE name = 'search_history'"
                return _query
            }
        }
    }

    /**
     * Deletes by _id only; an item whose id is null binds NULL, and `_id = NULL` matches no row,
     * so nothing is removed.
     */
    override fun delete(bean: DBSearchHistoryItem) {
        // Room's check that this blocking call is not made inside a suspending transaction.
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __deletionAdapterOfDBSearchHistoryItem.handle(bean)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * INSERT OR REPLACE removes an existing row with the same name first. Example: row _id 5 'cat'
     * at time 100, then insert ('cat', 200) with id null; row 5 is deleted and a new row gets the
     * next id, so 'cat' moves to the top of the time-ordered lists.
     */
    override fun insert(bean: DBSearchHistoryItem) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __insertionAdapterOfDBSearchHistoryItem.insert(bean)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    /**
     * Matches on _id and rewrites all three columns; renaming to a name another row holds violates
     * the unique index, and with OR ABORT that throws instead of replacing the other row.
     */
    override fun update(bean: DBSearchHistoryItem) {
        __db.assertNotSuspendingTransaction()
        __db.beginTransaction()
        try {
            __updateAdapterOfDBSearchHistoryItem.handle(bean)
            __db.setTransactionSuccessful()
        } finally {
            __db.endTransaction()
        }
    }

    override fun deleteAll() {
        __db.assertNotSuspendingTransaction()
        // Acquired before the transaction and released in the outer finally, so the shared
        // statement goes back for reuse even when execute or commit throws.
        val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAll.acquire()
        try {
            __db.beginTransaction()
            try {
                _stmt.execute()
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        } finally {
            __preparedStmtOfDeleteAll.release(_stmt)
        }
    }

    /**
     * Same acquire, transaction and release sequence as deleteAll.
     */
    override fun recordDeletion() {
        __db.assertNotSuspendingTransaction()
        val _stmt: SupportSQLiteStatement = __preparedStmtOfRecordDeletion.acquire()
        try {
            __db.beginTransaction()
            try {
                _stmt.execute()
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        } finally {
            __preparedStmtOfRecordDeletion.release(_stmt)
        }
    }

    override fun getAllData(): List<DBSearchHistoryItem> {
        val _sql: String = "select * from search_history order by time desc"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        __db.assertNotSuspendingTransaction()
        // false uses the cursor as returned instead of copying it first; null passes no
        // cancellation signal.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
            // Column positions are looked up once by name; a missing column throws before any row
            // is read.
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "_id")
            val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfTime: Int = getColumnIndexOrThrow(_cursor, "time")
            val _result: MutableList<DBSearchHistoryItem> = ArrayList<DBSearchHistoryItem>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item: DBSearchHistoryItem
                val _tmpName: String?
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName)
                }
                val _tmpTime: Long?
                if (_cursor.isNull(_cursorIndexOfTime)) {
                    _tmpTime = null
                } else {
                    _tmpTime = _cursor.getLong(_cursorIndexOfTime)
                }
                // Name and time go through the constructor; _id is set afterwards because the
                // constructor does not take it.
                _item = DBSearchHistoryItem(_tmpName!!,_tmpTime!!)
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
            _statement.release()
        }
    }

    /**
     * size is bound as the LIMIT value: size 3 over five rows returns the three with the largest
     * time, size 0 returns an empty list, and SQLite treats a negative limit as no limit.
     */
    override fun getDatas(size: Int): List<DBSearchHistoryItem> {
        val _sql: String = "select * from search_history order by time desc limit ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
        var _argIndex: Int = 1
        _statement.bindLong(_argIndex, size.toLong())
        __db.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "_id")
            val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfTime: Int = getColumnIndexOrThrow(_cursor, "time")
            val _result: MutableList<DBSearchHistoryItem> = ArrayList<DBSearchHistoryItem>(_cursor.count)
            while (_cursor.moveToNext()) {
                val _item: DBSearchHistoryItem
                val _tmpName: String?
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName)
                }
                val _tmpTime: Long?
                if (_cursor.isNull(_cursorIndexOfTime)) {
                    _tmpTime = null
                } else {
                    _tmpTime = _cursor.getLong(_cursorIndexOfTime)
                }
                _item = DBSearchHistoryItem(_tmpName!!,_tmpTime!!)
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
            _statement.release()
        }
    }

    public companion object {
        /**
         * Empty because this DAO uses no type converters; AppDataBase_Impl records this list for
         * SearchHistoryDao.
         */
        @JvmStatic
        public fun getRequiredConverters(): List<Class<*>> = Collections.emptyList()
    }
}
