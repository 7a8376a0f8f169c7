/*
 * Runs the usage-stats helper against a local HttpServer whose /stats context records uploads
 * through StatsRoutes. Each test resets the process-wide SDK state, initializes the helper, and
 * logs pages or events. It then polls two places: rows in the SDK's SQLite event store, read by
 * stored(), and bodies the server received, read by received(). Together the tests show the three
 * paths an event can take: kept until CoroutineUtils.flush, sent at once when the server config
 * marks it realtime, or dropped when the config marks it inactive.
 */
package com.meizu.flyme.agentstore.utils

import android.app.Application
import com.meizu.statsrpk.CoroutineUtils
import com.sun.net.httpserver.HttpServer
import emitter.LocalEmitterWorker
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sdk.ConfigHolder
import sdk.SdkConfig
import sdk.SdkHolder
import server.StatsRoutes
import java.net.InetAddress
import java.net.InetSocketAddress

@RunWith(RobolectricTestRunner::class)
class MzUsageStatsHelperTest {
    private lateinit var server: HttpServer
    /**
     * Collects every upload the server accepts and holds the config it serves for each app key.
     */
    private val routes = StatsRoutes()
    private lateinit var app: Application

    @Before
    fun startServerAndInit() {
        // A backlog of 0 lets the JDK choose its default queue size.
        server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 8765), 0) // the manifest's stats_base_url
        server.createContext("/stats", routes)
        server.start()
        app = RuntimeEnvironment.getApplication()
        // the SDK is process-wide: start it afresh for this test's application
        SdkConfig.initialized = false
        SdkHolder.instance.trackerContext = null
        ConfigHolder.config.complete = false
    }

    @After
    fun stopServer() {
        server.stop(0)
    }

    private fun stored(): List<JSONObject> {
        // Casts the tracker's sender to the local emitter worker. Querying its store with null
        // returns every row, each as a JSON string.
        val worker = SdkHolder.instance.trackerContext!!.sender as LocalEmitterWorker
        return worker.eventStore.query(null).values.map { JSONObject(it) }
    }

    /**
     * Keeps only the received bodies whose name field equals the given name.
     */
    private fun received(name: String) = routes.received().filter { it.optString("name") == name }

    private fun await(what: String, condition: () -> Boolean) {
        // Polls every 20 ms on wall-clock time and fails with the named condition after 10 s.
        val end = System.currentTimeMillis() + 10000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
        }
    }

    @Test
    fun pageEventIsStoredThenUploadedOnFlush() {
        MzUsageStatsHelper.init(app)
        await("SDK start") { SdkHolder.instance.trackerContext != null }
        MzUsageStatsHelper.onPageStop("mine") // never started: nothing to send
        MzUsageStatsHelper.onPageStart(MzUsageStatsHelper.PAGE_NAME_SEARCH)
        MzUsageStatsHelper.onPageStop(MzUsageStatsHelper.PAGE_NAME_SEARCH)

        await("page row in SQLite") { stored().any { it.optString("name") == "search" } }
        val row = stored().single { it.optString("name") == "search" }
        assertEquals("page", row.getString("type"))
        // The stored page row carries duration2 in its value object.
        assertTrue(row.getJSONObject("value").has("duration2"))
        // The row is stored but not yet sent, because a normal event waits for a flush.
        assertEquals(0, received("search").size)

        CoroutineUtils.flush(app)
        await("upload") { received("search").isNotEmpty() }
        val sent = received("search").single()
        assertEquals("YOUR_APP_KEY", sent.getString("appKey"))
        // The uploaded event keeps the sid of the stored row, which ties the upload to that row.
        assertEquals(row.getString("sid"), sent.getString("sid"))
        assertTrue(sent.getLong("terminate") >= sent.getLong("launch"))
        assertTrue(sent.has("os_type"))
        // After a successful upload the row is deleted from SQLite.
        await("sent row deleted") { stored().isEmpty() }
        assertTrue(received("mine").isEmpty())
    }

    @Test
    fun actionEventsFollowTheServerConfig() {
        // In the config served for this app key, SearchAgent is realtime and RemoveAgent is
        // inactive. ClickBuilder is absent, so it is handled as a normal event.
        routes.putConfig(
            "YOUR_APP_KEY",
            """{"events":[{"e_name":"SearchAgent","e_realtime":true},{"e_name":"RemoveAgent","e_active":false}]}"""
        )
        MzUsageStatsHelper.init(app)
        // RemoveAgent is logged first, yet it must reach neither SQLite nor the server.
        MzUsageStatsHelper.onEvent(MzUsageStatsHelper.EVENT_NAME_REMOVE_AGENT, mutableMapOf("agentId" to "7"))
        MzUsageStatsHelper.onEvent(MzUsageStatsHelper.EVENT_NAME_SEARCH_AGENT, mutableMapOf("searchKeyword" to "weather"))
        MzUsageStatsHelper.onEvent(MzUsageStatsHelper.EVENT_NAME_CLICK_BUILDER)

        // realtime: sent without a flush
        await("realtime upload") { received("SearchAgent").isNotEmpty() }
        val search = received("SearchAgent").single()
        assertEquals("action_x", search.getString("type"))
        assertEquals("weather", search.getJSONObject("value").getString("searchKeyword"))

        // normal: kept in SQLite until a flush
        await("builder row in SQLite") { stored().any { it.optString("name") == "ClickBuilder" } }
        assertTrue(received("ClickBuilder").isEmpty())
        CoroutineUtils.flush(app)
        await("builder upload") { received("ClickBuilder").isNotEmpty() }
        // inactive in the config: dropped
        assertFalse(stored().any { it.optString("name") == "RemoveAgent" })
        assertTrue(received("RemoveAgent").isEmpty())
    }

    @Test
    fun aNotModifiedReplyRenewsTheStoredConfig() {
        // Seeds the SDK's stored config with an ETag and a fetch time two days in the past, so
        // init asks the server for the config again.
        app.getSharedPreferences("com.meizu.statsapp.v3.serverconfig", 0).edit()
            .putString("response", """{"events":[{"e_name":"SearchAgent","e_realtime":true}]}""")
            .putString("ETag", "v1")
            .putLong("key_config_last_time", System.currentTimeMillis() - 2 * 24 * 3600 * 1000L)
            .commit()
        // This context is more specific than /stats, so config requests get a 304 with no body
        // while uploads still reach StatsRoutes.
        server.createContext("/stats/config") { it.sendResponseHeaders(304, -1); it.close() }
        MzUsageStatsHelper.init(app)
        // The event is sent at once only if the stored config still applies after the 304 reply.
        MzUsageStatsHelper.onEvent(MzUsageStatsHelper.EVENT_NAME_SEARCH_AGENT, mutableMapOf("searchKeyword" to "weather"))
        // realtime by the stored config: sent without a flush
        await("realtime upload") { received("SearchAgent").isNotEmpty() }
    }
}
