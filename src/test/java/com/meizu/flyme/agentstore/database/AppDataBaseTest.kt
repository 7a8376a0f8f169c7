/*
 * Exercises the Room database AppDataBase in four ways. The singleton and its DAOs must be the
 * generated implementations, and a file stamped with schema version 3 must open. Search history
 * written through SearchRepository must be capped at ten and free of duplicates. Added-agent ids
 * in LocalAddedAgentRepository must follow inserts and deletes. Database calls run on
 * Dispatchers.IO inside runBlocking, and the id list of LocalAddedAgentRepository is polled with
 * rule.waitUntil because it catches up with the table after the writes.
 */
package com.meizu.flyme.agentstore.database

import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import com.meizu.flyme.agentstore.StandInServerRule
import com.meizu.flyme.agentstore.ui.search.SearchHistoryDataSource
import com.meizu.flyme.agentstore.ui.search.SearchRepository
import com.meizu.flyme.agentstore.ui.search.SearchResultsDataSource
import com.meizu.flyme.agentstore.ui.home.HomeRemoteDataSource
import com.meizu.flyme.agentstore.ui.viewmodel.LocalAddedAgentModel
import com.meizu.flyme.agentstore.ui.viewmodel.LocalAddedAgentRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppDataBaseTest {
    @get:Rule
    val rule = StandInServerRule()

    @Test
    fun opensTheGeneratedDatabaseWithRoom() {
        val db = AppDataBase.db()
        assertTrue(db is AppDataBase_Impl)
        assertTrue(db.searchHistoryDao() is SearchHistoryDao_Impl)
        assertTrue(db.addedAgentDao() is AddedAgentDao_Impl)
    }

    @Test
    fun aFileAtTheDeclaredSchemaVersionOpens() {
        // the file an install at schema version 3 left
        Room.databaseBuilder(rule.app, AppDataBase::class.java, "v3.db").build().apply { openHelper.writableDatabase; close() }
        // Sets the SQLite user version of the file to 3 directly, so the Room open below reads
        // version 3 from the file.
        SQLiteDatabase.openDatabase(rule.app.getDatabasePath("v3.db").path, null, 0).apply { version = 3; close() }

        val db = Room.databaseBuilder(rule.app, AppDataBase::class.java, "v3.db").build()
        // getDatas(10) asks for at most ten rows; a fresh file has none.
        assertTrue(runBlocking(Dispatchers.IO) { db.searchHistoryDao().getDatas(10) }.isEmpty())
        db.close()
    }

    @Test
    fun searchHistoryKeepsTheTenNewestWithoutDuplicates() = runBlocking(Dispatchers.IO) {
        val repository = SearchRepository(SearchHistoryDataSource(), SearchResultsDataSource(), HomeRemoteDataSource())
        repository.clearHistory()
        // Twelve distinct queries overflow the cap of ten, and the 2 ms sleep spaces the inserts
        // apart so the newest-first order is unambiguous.
        for (i in 1..12) {
            repository.addSearchHistory("query $i")
            Thread.sleep(2)
        }
        // Re-adding the oldest query must move it to the top rather than add a second row.
        repository.addSearchHistory("query 1")
        val names = repository.getSearchHistory().map { it.name }
        // Traced: "query 1" is re-added, so the ten rows run "query 1", "query 12", "query 11"
        // down to "query 4"; "query 2" and "query 3" are dropped.
        assertEquals(10, names.size)
        assertEquals(listOf("query 1", "query 12", "query 11"), names.take(3))
        assertEquals(1, names.count { it == "query 1" })
        repository.clearHistory()
        assertTrue(repository.getSearchHistory().isEmpty())
    }

    @Test
    fun addedAgentIdsFollowTheTable() {
        val model = LocalAddedAgentModel()
        runBlocking(Dispatchers.IO) {
            model.removeAll()
            model.addAgent(DBAddedAgentItem(7L))
            // The same id is added twice; getDataByAgentId below expects a single row.
            model.addAgent(DBAddedAgentItem(7L))
            LocalAddedAgentRepository.addAgents(listOf(DBAddedAgentItem(8L), DBAddedAgentItem(9L)))
        }
        // The id list lags the writes, so it is polled instead of read once.
        rule.waitUntil { LocalAddedAgentRepository.getAddedAgentIds().sorted() == listOf(7L, 8L, 9L) }
        runBlocking(Dispatchers.IO) {
            assertEquals(1, model.getDataByAgentId(7L).size)
            // removeAgents takes AgentID wrappers rather than raw ids.
            model.removeAgents(listOf(AgentID(8L)))
        }
        rule.waitUntil { LocalAddedAgentRepository.getAddedAgentIds().sorted() == listOf(7L, 9L) }
        runBlocking(Dispatchers.IO) { model.removeAll() }
        rule.waitUntil { LocalAddedAgentRepository.getAddedAgentIds().isEmpty() }
    }
}
