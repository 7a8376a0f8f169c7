/*
 * Posted task that builds a version display for the downloaded APK, with the update service as its
 * context, and shows it.
 */
package dialog;

import com.meizu.update.UpdateInfo;
import com.meizu.update.display.VersionDisplay;
import com.meizu.update.service.MzUpdateComponentService;

/**
 * Runs on the main thread after a system app's download: offers the install as a system alert
 * dialog, shown without an activity.
 */
public final class SystemDialogTask implements Runnable {
    public final MzUpdateComponentService service;
    public final boolean foreground;
    public final UpdateInfo info;
    public final String apkPath;

    public SystemDialogTask(MzUpdateComponentService service, boolean foreground, UpdateInfo info, String apkPath) {
        this.service = service;
        this.foreground = foreground;
        this.info = info;
        this.apkPath = apkPath;
    }

    @Override
    public void run() {
        // Passes true as the last argument, where TrackerDialogTask passes false with an activity
        // context.
        new VersionDisplay(service, info, apkPath, true).display();
    }
}
