/*
 * Runs RpkUsageStats under Robolectric against a loopback HTTP server on port 8765, whose
 * StatsRoutes serves each rpk's config and records the events it receives. Every RpkUsageStats
 * fetches its config in the background, so each test first waits for mRpkInstance. One test checks
 * that events are stored encrypted in the events table of statsrpk.db, that nothing is sent until
 * a fifth row arrives, and that rows are deleted after the upload. The other checks that a page
 * started right after the last stop keeps the session id past the 30 s limit.
 */
package com.meizu.statsrpk

import android.os.Looper
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StatsRoutes
import java.net.InetAddress
import java.net.InetSocketAddress
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RpkUsageStatsTest {
    /**
     * Shared by the server and the assertions: it holds the configs put in and the events
     * received.
     */
    private val routes = StatsRoutes()
    // on the manifest's stats_base_url
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 8765), 0).apply {
        // The context path is /stats, so requests have to come in under that prefix.
        createContext("/stats", routes)
        start()
    }

    @After
    fun stopServer() {
        server.stop(0)
    }

    private fun await(what: String, condition: () -> Boolean) {
        // Polls for up to 10 s of real time, every 20 ms, and names the awaited condition when it
        // times out.
        val end = System.currentTimeMillis() + 10000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    @Test
    fun eventsAreKeptEncryptedAndSentFromTheFifthOn() {
        val app = RuntimeEnvironment.getApplication()
        // The config maps rpk1 to an app key and an APK package name, which the test later expects
        // on each uploaded event.
        routes.putConfig("rpk1", """{"appKey":"key1","apkPkgName":"com.example.rpk"}""")
        val stats = RpkUsageStats(app, "rpk1")
        // Events are recorded only once the config has arrived and mRpkInstance is set.
        await("rpk config") { stats.mRpkInstance != null }

        // The page start and stop become one stored row, which with the three taps makes the four
        // rows awaited below.
        stats.onPageStart("home")
        stats.onPageStop("home")
        for (i in 1..3) stats.onEvent("tap", "home", mutableMapOf("n" to "$i"))
        val db = app.getDatabasePath("statsrpk.db")
        // The table may not exist yet or may be busy while it is written, so a failing query
        // counts as not there yet.
        await("4 rows") { db.exists() && runCatching { rows(db).size == 4 }.getOrDefault(false) }
        // stored encrypted, nothing sent yet
        assertFalse(rows(db).any { it.contains("home") })
        // Four rows must not trigger an upload.
        assertTrue(routes.received().isEmpty())

        // The fifth stored event sends all five rows.
        stats.onEvent("tap", "home", mutableMapOf("n" to "4"))
        await("upload") { routes.received().size == 5 }
        // The page arrives as one event of type page; the four taps arrive with type action_x.
        val page = routes.received().single { it.getString("type") == "page" }
        assertEquals("home", page.getString("name"))
        assertEquals("key1", page.getString("appKey"))
        assertEquals("com.example.rpk", page.getString("rpk_pkg_name"))
        assertEquals(4, routes.received().count { it.getString("type") == "action_x" })
        // Rows are removed once the upload succeeds.
        await("rows deleted") { rows(db).isEmpty() }
    }

    @Test
    fun aPageStartedWithinThirtySecondsOfTheLastStopKeepsTheSession() {
        routes.putConfig("rpk2", """{"appKey":"key2","apkPkgName":"com.example.rpk"}""")
        val stats = RpkUsageStats(RuntimeEnvironment.getApplication(), "rpk2")
        await("rpk config") { stats.mRpkInstance != null }
        // The controller holds the session id and the stack of open pages.
        val controller = stats.mRpkInstance!!.pageController
        val sessionId = controller.getSessionId()
        stats.onPageStop("home") // the stack is empty: the session ends in 30 s unless a page starts
        stats.onPageStart("mine")
        // pages is changed from another thread, so it is read under the controller's lock; the
        // entries are PageRecord.
        await("mine started") { synchronized(controller) { controller.pages.any { (it as PageRecord).pageName == "mine" } } }
        // Advances the main looper's clock by 31 s, past the 30 s limit, so a scheduled end of
        // session would run now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertEquals(sessionId, controller.getSessionId())
    }

    /**
     * Opens the database by path with flags 0 and reads every eventData value; use closes the
     * cursor and also closes the database.
     */
    private fun rows(db: java.io.File): List<String> {
        val sql = android.database.sqlite.SQLiteDatabase.openDatabase(db.path, null, 0)
        return sql.rawQuery("SELECT eventData FROM events", null).use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
        }.also { sql.close() }
    }
}
