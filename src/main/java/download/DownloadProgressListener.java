/*
 * Forwards one progress report to the notification, if enabled, and to the in-app progress state.
 */
package download;

import android.os.Handler;
import android.os.Looper;

import com.meizu.update.service.MzUpdateComponentService;

import app.update.UpdateNotifier;
import app.update.InstallState;

/**
 * Shows a download's progress: in the notification when asked to notify, and to the registered
 * displays on the main thread.
 */
public final class DownloadProgressListener {
    public MzUpdateComponentService service;
    public boolean shouldNotify;
    public boolean isSilent;
    public UpdateNotifier notifier;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void onProgress(final int percent, long bytesPerSecond) {
        if (shouldNotify) {
            // Runs on the calling download thread, and only this path receives the speed.
            notifier.showProgress(percent, isSilent, bytesPerSecond);
        }
        // InstallState.notifyProgress always runs on the main thread, later than the notification
        // update.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                InstallState.notifyProgress(percent);
            }
        });
    }
}
