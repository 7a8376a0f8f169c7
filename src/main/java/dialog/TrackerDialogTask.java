/*
 * Posted task that builds a version display for the downloaded APK on the given activity context
 * and shows it.
 */
package dialog;

import android.content.Context;

import com.meizu.update.UpdateInfo;
import com.meizu.update.display.VersionDisplay;

/**
 * Runs on the main thread after a download: offers the install over the newest started
 * activity. A download started from a notification (foreground) comes back the same way.
 */
public final class TrackerDialogTask implements Runnable {
    public final boolean foreground;
    public final Context activity;
    public final UpdateInfo info;
    public final String apkPath;

    public TrackerDialogTask(boolean foreground, Context activity, UpdateInfo info, String apkPath) {
        this.foreground = foreground;
        this.activity = activity;
        this.info = info;
        this.apkPath = apkPath;
    }

    @Override
    public void run() {
        // Passes false as the last argument, where SystemDialogTask passes true with the service
        // as its context.
        new VersionDisplay(activity, info, apkPath, false).display();
    }
}
