/*
 * Holds a static list of weak references to activities, so a tracked activity can still be garbage
 * collected. A collected entry returns null from get and stays in the list until cleanUp removes
 * it.
 */
package com.meizu.update;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * The started activities of the app, newest last. Activities add themselves in onStart and
 * remove themselves in onStop, under this class's lock; the update service shows its dialogs
 * over the newest one (UpdateRuntime.getTrackerContext).
 */
public final class UpdateInfoTracker {
    /**
     * While this is null, indexOf returns -1 and cleanUp does nothing.
     */
    public static LinkedList<WeakReference<Activity>> trackers;

    private UpdateInfoTracker() {
    }

    /**
     * Position of the activity in the list, or -1. Callers hold the class lock.
     */
    public static int indexOf(Object activity) {
        if (trackers == null) {
            return -1;
        }
        for (int i = 0; i < trackers.size(); i++) {
            // Compares identity, not equals; a null argument matches the first entry whose
            // activity was collected.
            if (trackers.get(i).get() == activity) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Drops the entries whose activity is gone. Callers hold the class lock.
     */
    public static void cleanUp() {
        if (trackers == null) {
            return;
        }
        Iterator<WeakReference<Activity>> iterator = trackers.iterator();
        // Removing through the iterator avoids a ConcurrentModificationException; finishing
        // activities are dropped as well.
        while (iterator.hasNext()) {
            Activity activity = iterator.next().get();
            if (activity == null || activity.isFinishing()) {
                iterator.remove();
            }
        }
    }
}
