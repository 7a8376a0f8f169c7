package sdk;

import android.app.Application;
import android.text.TextUtils;

import events.ActionEvent;

import java.util.Map;

import tracker.TrackerSendTask;

/** Stands in for the stats SDK's init settings and its action-event entry. */
public final class SdkConfig {
    public static boolean initialized;
    public Application application;
    public String pkgKey;
    public int pkgType;

    /** Sends an action event on the stats executor, after the post-init task; an empty name is dropped. */
    public static void track(String eventName, String pageName, Map<String, String> properties) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        ActionEvent event = new ActionEvent(eventName, pageName, properties);
        ExecutorHolder.instance.executor.execute(() -> {
            SdkInstance sdk = SdkHolder.instance;
            if (sdk.trackerContext != null) {
                new TrackerSendTask(sdk.trackerContext, 1, event, null).run();
            }
        });
    }
}
