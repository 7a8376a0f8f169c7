/*
 * Exercises MzUpdateComponentService. setUp runs a real check against an UpdateTestServer offering
 * 1.1.0, so info holds the server's URL, size and digest, and each test starts the service with an
 * action extra and that info. Tests cover download and verification ending in state 10 with a
 * tap-to-install notification and an installer intent, a digest mismatch ending in state 6, the
 * update notification and its dismissal, the paused notification, the version record, a failed
 * install session, and a notification tap that opens the dialog host. Work on the service's thread
 * is awaited in real time while the main looper is idled; UpdateUtils.state is static and shared
 * by all tests.
 */
package com.meizu.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.meizu.update.service.MzUpdateComponentService;

import app.update.UpdateChecker;
import app.update.UpdateUtils;
import com.meizu.common.widget.UmidFetcher;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 13, download and install through MzUpdateComponentService and its notifications. */
@RunWith(RobolectricTestRunner.class)
public class UpdateServiceTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private UpdateTestServer server;
    private UpdateInfo info;

    @Before
    public void setUp() throws Exception {
        server = new UpdateTestServer("1.1.0");
        // The listener stores the UpdateInfo; the assertion stops the tests early if the server
        // offered no update.
        new UpdateChecker(0, new UmidFetcher(context, (code, result) -> info = result)).run();
        assertTrue(info.mExistsUpdate);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void start(Intent intent) {
        // Robolectric does not start services by itself, so each intent is run by building the
        // service and calling onStartCommand with flags 0 and start id 1.
        Robolectric.buildService(MzUpdateComponentService.class, intent).create().startCommand(0, 1);
    }

    private Intent action(int action) {
        // Every action intent carries the UpdateInfo from setUp.
        Intent intent = new Intent(context, MzUpdateComponentService.class);
        intent.putExtra("action", action);
        intent.putExtra("update_info", info);
        return intent;
    }

    /** Waits up to 20 s (real time) for the service's work thread. */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.nanoTime() + 20_000_000_000L;
        boolean reached;
        // reached keeps the value of the last poll, so the assertion reflects it even when time
        // ran out.
        while (!(reached = done.getAsBoolean()) && System.nanoTime() < end) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(reached);
    }

    private NotificationManager nm() {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void downloadIsCheckedThenOfferedForInstallInTheNotification() throws Exception {
        // The state is static, so it is reset to 0 first; otherwise a 10 left over from another
        // test could satisfy the wait.
        UpdateUtils.setState(0);
        // startDownload only sends a service intent with action 1; the test takes it from the
        // shadow and runs it itself.
        MzUpdateComponentService.startDownload(context, info, null);
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(1, sent.getIntExtra("action", -1));
        start(sent);
        // downloaded and verified, no silent installer and no screen in front: state 10
        String tapToInstall = context.getString(2131952066);
        // Notification id 100 is reused for every update notification, and the test waits until
        // its text matches the string resource.
        waitFor(() -> UpdateUtils.state == 10 && shadowOf(nm()).getNotification(100) != null
                && tapToInstall.equals(shadowOf(nm()).getNotification(100).extras.getString(Notification.EXTRA_TEXT)));
        File apk = new File(UpdateUtils.getDownloadDir(context) + UpdateUtils.getApkFileName("1.1.0"));
        // 634 bytes is the size the check reported, so the whole package was written.
        assertEquals(634, apk.length());
        // tapping it installs through the system installer
        Intent install = MzUpdateComponentService.createInstallIntent(context, info, apk.getPath(), null, true);
        start(install);
        Intent[] installer = new Intent[1];
        waitFor(() -> (installer[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // The installer gets ACTION_VIEW with the package-archive MIME type and a content URI.
        assertEquals(Intent.ACTION_VIEW, installer[0].getAction());
        assertEquals("application/vnd.android.package-archive", installer[0].getType());
        assertEquals("content", installer[0].getData().getScheme());
    }

    @Test
    public void wrongDigestFailsTheDownloadWithARetryNotification() throws Exception {
        // Replaces the digest reported by the server, so verification after the download fails.
        info.mDigest = "00000000000000000000000000000000";
        UpdateUtils.setState(0);
        Intent intent = action(1);
        // should_notify makes the service post a notification for the failure.
        intent.putExtra("should_notify", true);
        start(intent);
        waitFor(() -> UpdateUtils.state == 6 && shadowOf(nm()).getNotification(100) != null);
        // The file that failed verification is removed.
        assertFalse(new File(UpdateUtils.getDownloadDir(context) + UpdateUtils.getApkFileName("1.1.0")).exists());
        Notification notification = shadowOf(nm()).getNotification(100);
        assertEquals(context.getString(2131952065), notification.extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void updateNotificationAndItsDismissal() {
        // Action 0 posts the update notification, titled with the version and carrying two
        // actions.
        start(action(0));
        Notification notification = shadowOf(nm()).getNotification(100);
        assertEquals(String.format(context.getString(2131952073), "1.1.0"), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(2, notification.actions.length);
        // Action 13 cancels the notification and records the version as skipped.
        start(action(13));
        assertNull(shadowOf(nm()).getNotification(100));
        assertEquals("1.1.0", context.getSharedPreferences("mz_update_component_history", 0).getString("skip_version", null));
    }

    @Test
    public void pausedDownloadOffersCloseAndContinue() {
        // Action 18 posts the paused notification, whose second action is checked by its title.
        start(action(18));
        Notification notification = shadowOf(nm()).getNotification(100);
        assertEquals(context.getString(2131951683), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(context.getString(2131951684), notification.actions[1].title.toString());
    }

    @Test
    public void versionRecordAfterAnUpgrade() throws Exception {
        // Action 14 records the installed version under check_current_version in the background,
        // so the test waits for it.
        start(action(14));
        waitFor(() -> context.getSharedPreferences("mz_update_component_history", 0).getString("check_current_version", null) != null);
        assertEquals("1.0.0", context.getSharedPreferences("mz_update_component_history", 0).getString("check_current_version", null));
    }

    @Test
    public void aFailedCopyIntoTheInstallSessionIsNotCommitted() {
        // a system app holding INSTALL_PACKAGES installs through a session
        android.content.pm.PackageInfo own = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
        // Marks the app as a system app with INSTALL_PACKAGES granted, so installApk takes the
        // session path; missing.apk does not exist, so the copy into the session fails.
        own.applicationInfo.flags |= android.content.pm.ApplicationInfo.FLAG_SYSTEM;
        own.requestedPermissions = new String[]{android.Manifest.permission.INSTALL_PACKAGES};
        own.requestedPermissionsFlags = new int[]{android.content.pm.PackageInfo.REQUESTED_PERMISSION_GRANTED};
        MzUpdateComponentService service = Robolectric.buildService(MzUpdateComponentService.class).create().get();
        service.installApk(info, UpdateUtils.getDownloadDir(context) + "missing.apk", null, false, false);
        // No session may remain after the failed copy.
        assertTrue(context.getPackageManager().getPackageInstaller().getAllSessions().isEmpty());
        // the session path failed: on to the system installer
        assertEquals(10, UpdateUtils.state);
    }

    @Test
    public void notificationTapWithoutAScreenOpensTheDialogHost() {
        // taps closer than 500 ms to the previous one are dropped
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofSeconds(1));
        // With no screen in front, action 5 starts UpdateDialogActivityWrapper with dialog_type 3.
        start(action(5));
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.meizu.update.display.UpdateDialogActivityWrapper", started.getComponent().getClassName());
        assertEquals(3, started.getIntExtra("dialog_type", -1));
    }

}
