package session;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;

/**
 * Stands in for the stats SDK's activity watcher: 30 s after the last activity pauses without
 * another resuming, the session ends.
 */
public final class SessionLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public SessionController controller;
    public Handler handler;
    public long pauseElapsed;
    public long pauseTime;
    public long resumeElapsed;
    public long resumeTime;
    public long sessionStartTime;
    public long sessionStartElapsed;

    private final Runnable sessionTimeout = () -> controller.handler.post(() -> controller.endSession());

    @Override
    public void onActivityResumed(Activity activity) {
        handler.removeCallbacks(sessionTimeout);
        resumeTime = System.currentTimeMillis();
        resumeElapsed = SystemClock.elapsedRealtime();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        pauseTime = System.currentTimeMillis();
        pauseElapsed = SystemClock.elapsedRealtime();
        handler.postDelayed(sessionTimeout, 30000L);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
