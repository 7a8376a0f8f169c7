/*
 * Posted to the main thread by the service. Only kind 1 does anything; every other kind returns at
 * once. For kind 1 it cancels the update notification first, then builds the install intent for
 * apkPath and starts it from the given activity context.
 */
package worker;

import android.content.Context;
import android.content.Intent;

import com.meizu.update.UpdateInfo;
import com.meizu.update.service.MzUpdateComponentService;

import app.update.UpdateNotifier;
import app.update.InstallState;

/**
 * Main-thread step of the service. Kind 1: the package could not be installed silently, so the
 * system installer is opened over the newest started activity.
 */
public final class ServiceRunnable implements Runnable {
    public final MzUpdateComponentService service;
    public final Context activity;
    public final UpdateNotifier notifier;
    public final String apkPath;
    public final UpdateInfo info;
    public final int kind;

    public ServiceRunnable(MzUpdateComponentService service, Context activity, UpdateNotifier notifier, String apkPath, UpdateInfo info, int kind) {
        this.service = service;
        this.activity = activity;
        this.notifier = notifier;
        this.apkPath = apkPath;
        this.info = info;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            // The notification is cancelled before the installer opens, so it no longer offers the
            // same install.
            notifier.cancelNotification();
            Intent intent = InstallState.getInstallIntent(activity, apkPath);
            activity.startActivity(intent);
        }
    }
}
