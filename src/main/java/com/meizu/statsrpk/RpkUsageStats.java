/*
 * Queues every call as a task on one single-thread executor, so tasks run in call order and never
 * at the same time. The constructor queues the init task first, so page and event tasks always run
 * after it.
 */
package com.meizu.statsrpk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import menu.DeferredRunnable;

/** Usage stats of one rpk: init, page start/stop and events, run in order on one thread. */
public final class RpkUsageStats {
    public static final String TAG = "RpkUsageStats";
    public final Context mContext;
    public final RpkInfo mRpkInfo = new RpkInfo();
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public SharedPreferences mSP;
    public volatile RpkInstance mRpkInstance;

    /** The rpk's config is kept under its app id. */
    public RpkUsageStats(Context context, String appId) {
        // Keeps the application context so the object does not hold on to an activity.
        mContext = context.getApplicationContext();
        mRpkInfo.appId = appId;
        // Reads the server URLs on the caller's thread, before any task is queued.
        CoroutineUtils.readServerUrls(mContext);
        executor.execute(new RpkTask(this, appId, 2));
    }

    public void onPageStart(String pageName) {
        executor.execute(new RpkTask(this, pageName, 0));
    }

    public void onPageStop(String pageName) {
        executor.execute(new RpkTask(this, pageName, 1));
    }

    public void onEvent(String eventName, String pageName, Map<String, String> properties) {
        executor.execute(new DeferredRunnable(1, this, eventName, pageName, properties));
    }
}
