/*
 * Holds the system dialog state and finds the activity to show update dialogs over, reading
 * UpdateInfoTracker's list under that class's lock.
 */
package com.meizu.update;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Run-time state that the update service shares with the app's screens.
 */
public final class UpdateRuntime {
    /**
     * Non-zero while a system app wants its install prompt shown as a system dialog; read and
     * written under the class lock.
     */
    public static int systemDialogState;

    private UpdateRuntime() {
    }

    /**
     * The newest started activity that is still alive, or null when none is in front.
     */
    public static Context getTrackerContext() {
        // Locks the same class object that the tracker's callers use, so the list cannot change
        // during the walk.
        synchronized (UpdateInfoTracker.class) {
            if (UpdateInfoTracker.trackers == null) {
                return null;
            }
            // Walks back from the newest entry and skips collected or finishing ones without
            // removing them: with [A, B finishing] it returns A.
            for (int i = UpdateInfoTracker.trackers.size() - 1; i >= 0; i--) {
                WeakReference<Activity> ref = UpdateInfoTracker.trackers.get(i);
                Activity activity = ref.get();
                if (activity != null && !activity.isFinishing()) {
                    return activity;
                }
            }
            return null;
        }
    }
}
