/*
 * Lazily builds the single Room database holding the search history and added agent tables, and
 * hands out its two DAOs. db() is synchronized, so concurrent first callers share one instance,
 * and later calls return the cached one.
 */
package com.meizu.flyme.agentstore.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.meizu.flyme.agentstore.utils.AppUtils

/**
 * Schema version 3 with exportSchema false, so no schema JSON is written at build time.
 */
@Database(
    version = 3,
    entities = [DBSearchHistoryItem::class, DBAddedAgentItem::class],
    exportSchema = false
)
abstract class AppDataBase : RoomDatabase() {
    abstract fun searchHistoryDao(): SearchHistoryDao
    abstract fun addedAgentDao(): AddedAgentDao

    companion object {
        private var database: AppDataBase? = null

        @Synchronized
        fun db(): AppDataBase {
            return database ?: run {
                val databaseName = "rom_update_center.db"
                // Throws if AppUtils.appContext is still null, so this must not be called before
                // that value is set.
                val context: Context = AppUtils.appContext!!
                require(databaseName.isNotBlank()) {
                    "Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder"
                }
                val rom = Room.databaseBuilder(
                    context, AppDataBase::class.java, databaseName)
                    .build()
                database = rom
                rom
            }
        }
    }
}
