/*
 * Drives UpdateChecker with an UmidFetcher whose listener keeps the code and UpdateInfo it
 * receives, against an UpdateTestServer that offers a given version. Tests cover a newer version
 * with its package details, the same version followed by a second check that is throttled, the
 * usage event a check posts to /update/report, a version marked as skipped, a preference summary
 * in state 11, and an app with no server configured. Each check runs synchronously on the test
 * thread, and tearDown stops the server unless the test already cleared it.
 */
package com.meizu.update;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import com.meizu.common.widget.UmidFetcher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.update.UpdateChecker;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 13, the check: UmidFetcher kind 5 -> UpdateChecker -> stand-in server -> listener. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private UpdateTestServer server;
    /**
     * Starts at -1, so a listener that never ran cannot pass for code 0.
     */
    private int code = -1;
    private UpdateInfo result;

    private void check() {
        // Run directly instead of on a thread, so code and result are set by the time check
        // returns.
        new UpdateChecker(0, new UmidFetcher(context, (c, info) -> {
            code = c;
            result = info;
        })).run();
    }

    /**
     * The same preferences file holds the last check time and the skipped version.
     */
    private SharedPreferences prefs() {
        return context.getSharedPreferences("mz_update_component_history", 0);
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void newerVersionOnTheServerIsReportedWithItsPackage() throws Exception {
        server = new UpdateTestServer("1.1.0");
        check();
        assertEquals(0, code);
        assertTrue(result.mExistsUpdate);
        assertEquals("1.1.0", result.mVersionName);
        // Size, digest and URL come from the package the server offers; the digest is expected to
        // be 32 characters.
        assertEquals(634, result.mSizeByte);
        assertEquals(32, result.mDigest.length());
        assertEquals(server.baseUrl + "update/apk/1.1.0", result.mUpdateUrl);
        // A successful check stores its time, which the throttle later reads.
        assertTrue(prefs().getLong("check_update_time", 0) > 0);
    }

    @Test
    public void sameVersionIsNoUpdateAndASecondCheckWithinThreeDaysAsksNobody() throws Exception {
        server = new UpdateTestServer("1.0.0");
        check();
        assertEquals(0, code);
        assertFalse(result.mExistsUpdate);
        // Clearing the field keeps tearDown from stopping the server twice, and a second check
        // must now do without it.
        server.stop();
        server = null;
        check();
        // throttled: reported as no update without a request
        assertEquals(0, code);
        assertFalse(result.mExistsUpdate);
    }

    @Test
    public void aCheckPostsItsUsageEventThroughTheSharedReportContext() throws Exception {
        server = new UpdateTestServer("1.0.0");
        CountDownLatch posted = new CountDownLatch(1);
        String[] form = new String[1];
        // Adds a handler to the same HttpServer that keeps the posted form body, answers 200 with
        // no body (length -1) and releases the latch.
        server.server.createContext("/update/report", exchange -> {
            form[0] = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            posted.countDown();
        });
        check();
        // The report is posted asynchronously, so the test waits up to 10 s for it.
        assertTrue(posted.await(10, TimeUnit.SECONDS));
        assertTrue(form[0], form[0].contains("event_name=app_check_base"));
        assertTrue(form[0], form[0].contains("package_name=" + context.getPackageName()));
        assertTrue(form[0], form[0].contains("up_sdk_version=8.0.1"));
    }

    @Test
    public void skippedVersionIsReportedAsNoUpdate() throws Exception {
        server = new UpdateTestServer("1.1.0");
        // commit writes synchronously, so the check sees the skipped version at once.
        prefs().edit().putString("skip_version", "1.1.0").commit();
        check();
        assertEquals(0, code);
        assertNotNull(result);
        assertFalse(result.mExistsUpdate);
    }

    @Test
    public void pausedStateWithoutCachedInfoStillGivesTheSummary() {
        com.meizu.update.component.preference.ManualUpdatePreference preference =
                new com.meizu.update.component.preference.ManualUpdatePreference(context);
        // The state is set directly and no UpdateInfo is cached, so the summary is formatted with
        // an empty string.
        preference.state = 11;
        new UpdateChecker(1, preference).run();
        assertEquals(String.format(context.getString(2131952084), ""), preference.getSummary().toString());
    }

    @Test
    public void noServerReportsCodeTwo() {
        // Empties the server meta-data entry, and a WiFi network is set so the check does not fail
        // for lack of network; the result is code 2 and no info.
        org.robolectric.Shadows.shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName())
                .applicationInfo.metaData.putString("com.meizu.update.server", "");
        UpdateTestServer.setNetwork(context, android.net.ConnectivityManager.TYPE_WIFI);
        check();
        assertEquals(2, code);
        assertNull(result);
    }
}
