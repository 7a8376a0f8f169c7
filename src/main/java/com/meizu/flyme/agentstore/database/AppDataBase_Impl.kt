/*
 * Creates, opens, checks and clears the SQLite database that holds the search_history and
 * added_agent tables, through Room. createOpenHelper gives Room a delegate that builds both
 * tables, drops them on destructive migration, strips FTS sync triggers before migrating and
 * compares the file's schema with the expected one. The configured factory then wraps that
 * callback in the helper Room opens. The invalidation tracker watches the same two tables, and the
 * DAO getters build each implementation once and share it afterwards.
 */
package com.meizu.flyme.agentstore.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

/**
 * Room database over search_history and added_agent, opened at schema version 3; each DAO is
 * created lazily and then cached for this instance.
 */
class AppDataBase_Impl : AppDataBase() {
    @Volatile
    private var _searchHistoryDao: SearchHistoryDao? = null

    @Volatile
    private var _addedAgentDao: AddedAgentDao? = null

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // Delegate(3) is the schema version. The first hash after the delegate is checked, when
        // the file opens, against the value createAllTables stores in room_master_table, so the
        // two must stay equal.
        val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
            RoomOpenHelper.Delegate(3) {
            override fun createAllTables(_db: SupportSQLiteDatabase) {
                // AUTOINCREMENT keeps the ids of deleted rows from being reused until the table's
                // sqlite_sequence entry is removed, which SearchHistoryDao.recordDeletion does.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `time` INTEGER)")
                // The unique index on name is what turns an insert with REPLACE into an overwrite
                // of the earlier entry with the same text.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_search_history_name` ON `search_history` (`name`)")
                _db.execSQL("CREATE TABLE IF NOT EXISTS `added_agent` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT, `agentId` INTEGER)")
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_added_agent_agentId` ON `added_agent` (`agentId`)")
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '72a33db64a03cd69e88a707eb28716a9')")
            }

            // Room calls this when the version changes with no migration path and destructive
            // fallback is allowed; callbacks are told only after both tables are gone.
            override fun dropAllTables(_db: SupportSQLiteDatabase) {
                _db.execSQL("DROP TABLE IF EXISTS `search_history`")
                _db.execSQL("DROP TABLE IF EXISTS `added_agent`")
                if (mCallbacks != null) {
                    for (_callback in mCallbacks!!) {
                        _callback.onDestructiveMigration(_db)
                    }
                }
            }

            override fun onCreate(_db: SupportSQLiteDatabase) {
                if (mCallbacks != null) {
                    for (_callback in mCallbacks!!) {
                        _callback.onCreate(_db)
                    }
                }
            }

            override fun onOpen(_db: SupportSQLiteDatabase) {
                // mDatabase and the invalidation tracker are set up before the callbacks run, so a
                // callback that queries or observes tables already has a working database.
                mDatabase = _db
                internalInitInvalidationTracker(_db)
                if (mCallbacks != null) {
                    for (_callback in mCallbacks!!) {
                        _callback.onOpen(_db)
                    }
                }
            }

            override fun onPreMigrate(_db: SupportSQLiteDatabase) {
                // Drop the FTS content sync triggers before the migration runs
                val triggerNames = buildList<String> {
                    _db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'").use { cursor ->
                        while (cursor.moveToNext()) {
                            add(cursor.getString(0))
                        }
                    }
                }
                // The names were read into a list and the cursor closed before the first DROP, so
                // no trigger is dropped while sqlite_master is still being read; only triggers
                // with the FTS sync prefix are removed.
                for (triggerName in triggerNames) {
                    if (triggerName.startsWith("room_fts_content_sync_")) {
                        _db.execSQL("DROP TRIGGER IF EXISTS " + triggerName)
                    }
                }
            }

            // Empty because createAllTables declares no FTS table whose sync triggers would need
            // rebuilding.
            override fun onPostMigrate(_db: SupportSQLiteDatabase) {
            }

            // Builds the expected columns and unique index for each table and reads what the file
            // actually has with TableInfo.read. At the first table that differs it returns a
            // failed result listing expected versus found, and Room reports that failure as an
            // error.
            override fun onValidateSchema(_db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                val _columnsSearchHistory: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(3)
                // Column arguments: name, SQL type, notNull false since all columns are nullable,
                // primary key position 1 for _id and 0 for the others, and no default.
                _columnsSearchHistory.put("_id", TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSearchHistory.put("name", TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsSearchHistory.put("time", TableInfo.Column("time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysSearchHistory: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesSearchHistory: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
                _indicesSearchHistory.add(TableInfo.Index("index_search_history_name", true, listOf("name"), listOf("ASC")))
                val _infoSearchHistory: TableInfo = TableInfo("search_history", _columnsSearchHistory, _foreignKeysSearchHistory, _indicesSearchHistory)
                val _existingSearchHistory: TableInfo = TableInfo.read(_db, "search_history")
                if (!_infoSearchHistory.equals(_existingSearchHistory)) {
                    return RoomOpenHelper.ValidationResult(false, "search_history(com.meizu.flyme.agentstore.database.DBSearchHistoryItem).\n" +
                            " Expected:\n" + _infoSearchHistory + "\n" +
                            " Found:\n" + _existingSearchHistory)
                }
                val _columnsAddedAgent: HashMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(2)
                _columnsAddedAgent.put("_id", TableInfo.Column("_id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY))
                _columnsAddedAgent.put("agentId", TableInfo.Column("agentId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val _foreignKeysAddedAgent: HashSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>(0)
                val _indicesAddedAgent: HashSet<TableInfo.Index> = HashSet<TableInfo.Index>(1)
                _indicesAddedAgent.add(TableInfo.Index("index_added_agent_agentId", true, listOf("agentId"), listOf("ASC")))
                val _infoAddedAgent: TableInfo = TableInfo("added_agent", _columnsAddedAgent, _foreignKeysAddedAgent, _indicesAddedAgent)
                val _existingAddedAgent: TableInfo = TableInfo.read(_db, "added_agent")
                if (!_infoAddedAgent.equals(_existingAddedAgent)) {
                    return RoomOpenHelper.ValidationResult(false, "added_agent(com.meizu.flyme.agentstore.database.DBAddedAgentItem).\n" +
                            " Expected:\n" + _infoAddedAgent + "\n" +
                            " Found:\n" + _existingAddedAgent)
                }
                return RoomOpenHelper.ValidationResult(true, null)
            }
        }, "72a33db64a03cd69e88a707eb28716a9", "42443eb8af21f0b331d665b85e2c5509")
        val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
            SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
        val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
        return _helper
    }

    /**
     * There are no shadow tables or views, so the tracker observes just the two base tables; a
     * write to either one notifies the observers registered on it.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        val _shadowTablesMap: HashMap<String, String> = HashMap<String, String>(0)
        val _viewTables: HashMap<String, Set<String>> = HashMap<String, Set<String>>(0)
        return InvalidationTracker(this, _shadowTablesMap, _viewTables, "search_history","added_agent")
    }

    override fun clearAllTables() {
        // Throws when called on the main thread, since the deletes and VACUUM below block.
        super.assertNotMainThread()
        val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
        try {
            super.beginTransaction()
            _db.execSQL("DELETE FROM `search_history`")
            _db.execSQL("DELETE FROM `added_agent`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            // Runs after endTransaction; a FULL checkpoint moves the write-ahead log back into the
            // main file so the deletions are written out there.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // SQLite refuses VACUUM inside a transaction, so it sits after endTransaction; it runs
            // only when WAL is off and rebuilds the file to release the freed pages.
            if (!_db.isWriteAheadLoggingEnabled) {
                _db.execSQL("VACUUM")
            }
        }
    }

    /**
     * Keyed by DAO interface; SearchHistoryDao_Impl contributes an empty list.
     */
    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
        _typeConvertersMap.put(SearchHistoryDao::class.java, SearchHistoryDao_Impl.getRequiredConverters())
        _typeConvertersMap.put(AddedAgentDao::class.java, AddedAgentDao_Impl.getRequiredConverters())
        return _typeConvertersMap
    }

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet: HashSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
        return _autoMigrationSpecsSet
    }

    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = mutableListOf()
        return _autoMigrations
    }

    /**
     * Double-checked lazy init: the unlocked read serves every call after the first, and the
     * second null check under the lock stops two threads that both saw null from building two
     * instances.
     */
    override fun searchHistoryDao(): SearchHistoryDao {
        if (_searchHistoryDao != null) {
            return _searchHistoryDao!!
        } else {
            synchronized(this) {
                if(_searchHistoryDao == null) {
                    _searchHistoryDao = SearchHistoryDao_Impl(this)
                }
                return _searchHistoryDao!!
            }
        }
    }

    /**
     * Same pattern and the same lock as searchHistoryDao.
     */
    override fun addedAgentDao(): AddedAgentDao {
        if (_addedAgentDao != null) {
            return _addedAgentDao!!
        } else {
            synchronized(this) {
                if(_addedAgentDao == null) {
                    _addedAgentDao = AddedAgentDao_Impl(this)
                }
                return _addedAgentDao!!
            }
        }
    }
}
