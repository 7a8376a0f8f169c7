/*
 * Checks the update prompts under Robolectric. Each test builds a display over a fresh Activity
 * with one UpdateInfo for version 1.1.0, clicks a button and then inspects the next service Intent
 * started on the application, meaning its action extra and payload, or the skip_version
 * preference. Further tests cover the dialog that UpdateDialogActivityWrapper shows over the
 * activity in front, the content of the download progress dialog, and the service actions its
 * callback starts. Buttons only start services; nothing is downloaded or installed here.
 */
package com.meizu.update;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.meizu.update.display.DisplayActionCallback;
import com.meizu.update.display.ProgressPromptDisplay;
import com.meizu.update.display.UpdateDialogActivityWrapper;
import com.meizu.update.display.UpdateDisplayBase;
import com.meizu.update.display.VersionDisplay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import display.DisplayCallback;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 13, the prompts: their buttons reach the service or record the skipped version. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDisplayTest {
    private Activity activity;
    /**
     * A single instance is filled in setUp and passed to every display.
     */
    private final UpdateInfo info = new UpdateInfo();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        info.mExistsUpdate = true;
        info.mVersionName = "1.1.0";
        info.mVersionDesc = "Fixes";
        info.mSize = "634 B";
        // The URL is never fetched here.
        info.mUpdateUrl = "http://localhost/update/apk/1.1.0";
    }

    private void click(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        // Idling runs handlers the click posted before the test reads the started service.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void installReadyPromptInstallsOrSkipsTheVersion() {
        VersionDisplay display = new VersionDisplay(activity, info, "/data/update_1.1.0.apk", false);
        display.display();
        // The display keeps its dialog in a field, so the buttons can be reached.
        AlertDialog dialog = (AlertDialog) display.dialog;
        assertTrue(dialog.isShowing());
        // The positive button is expected to start action 2 with the given apk path.
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(2, service.getIntExtra("action", -1));
        assertEquals("/data/update_1.1.0.apk", service.getStringExtra("apk_path"));

        // display() is called again for a fresh dialog; its negative button records 1.1.0 as
        // skip_version.
        display.display();
        click((AlertDialog) display.dialog, DialogInterface.BUTTON_NEGATIVE);
        assertEquals("1.1.0", activity.getSharedPreferences("mz_update_component_history", 0).getString("skip_version", null));
    }

    @Test
    public void silentDownloadPromptStartsTheDownload() {
        ProgressPromptDisplay display = new ProgressPromptDisplay(activity, new DisplayCallback(11), info);
        // Both flags are set before display(), so the dialog is built with them.
        display.silentDownload = true;
        display.cancelable = false;
        display.display();
        click((AlertDialog) display.dialog, DialogInterface.BUTTON_POSITIVE);
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(1, service.getIntExtra("action", -1));
        // The download intent carries should_notify_action and the UpdateInfo as a parcelable.
        assertTrue(service.getBooleanExtra("should_notify_action", false));
        assertEquals("1.1.0", ((UpdateInfo) service.getParcelableExtra("update_info")).mVersionName);
    }

    @Test
    public void serviceDialogGoesOverTheScreenInFront() {
        // Replaces the trackers list under the class lock, so the activity, held weakly, counts as
        // the screen in front.
        synchronized (UpdateInfoTracker.class) {
            UpdateInfoTracker.trackers = new LinkedList<>();
            UpdateInfoTracker.trackers.add(new WeakReference<>(activity));
        }
        UpdateDialogActivityWrapper.showDialog(activity, info, 1);
        // Idling lets the posted dialog show before ShadowDialog is asked for it.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog, DialogInterface.BUTTON_POSITIVE);
        // Confirming this dialog starts the same action 1 as the silent download prompt.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getIntExtra("action", -1));
    }

    @Test
    public void downloadProgressDialogShowsTheVersionBeingDownloaded() {
        // Type 4 yields the download progress display, whose dialog is a different AlertDialog
        // class from the other prompts.
        UpdateDisplayBase display = UpdateDialogActivityWrapper.createDisplay(activity, info, 4);
        display.display();
        flyme.support.v7.app.AlertDialog dialog = (flyme.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The subtitle view is expected to name the version being downloaded, and the second view
        // to be a ProgressBar.
        android.widget.TextView subtitle = dialog.findViewById(2131297059);
        assertTrue(subtitle.getText().toString().contains("1.1.0"));
        assertTrue(dialog.findViewById(2131296509) instanceof android.widget.ProgressBar);
    }

    @Test
    public void downloadProgressButtonsCancelOrStopTheDownload() {
        // The progress display's callback is expected to be a MultiHandler; it is driven directly,
        // without showing a dialog.
        DisplayActionCallback buttons = UpdateDialogActivityWrapper.createDisplay(activity, info, 4).buildContent().callback;
        assertTrue(buttons instanceof support.MultiHandler);
        // Step 1 starts action 9 and step 3 starts action 17.
        buttons.dispatchUpdateStep(1);
        assertEquals(9, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getIntExtra("action", -1));
        buttons.dispatchUpdateStep(3);
        assertEquals(17, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getIntExtra("action", -1));
        // Step 1 also queues a usage entry for action 9 and version 1.1.0 in UpdateUsageCollector.
        assertTrue(usage.UpdateUsageCollector.getInstance(activity).pending.contains("9:1.1.0:null"));
    }
}
