/*
 * Forwards named usage events to a shared SDK tracker: logEvent checks that SdkConfig reports
 * initialization and lazily initializes the SdkHolder instance when it has no tracker context. It
 * then wraps the name, network type, timestamp and a copy of the parameters in a LogEvent, and
 * hands a TrackerSendTask to the shared executor so sending happens off the caller's thread.
 * getInstance lazily creates one proxy under a lock, and both entry points log a warning first.
 */
package analytics.usage;

import android.text.TextUtils;

import sdk.SdkHolder;
import sdk.SdkInstance;

import logging.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

import sdk.ExecutorHolder;
import sdk.SdkConfig;

import device.DeviceUtils;

import events.LogEvent;

import tracker.TrackerContext;
import tracker.TrackerSendTask;

public final class UsageStatsProxy {

    public static UsageStatsProxy getInstance() {
        Logger.error(UsageStatsProxy.class.getSimpleName(), "_WARNING_, DO NOT USE STATSAPP V2 INTERFACE IN V3!");
        if (UsageStatsProxy.instance == null) {
            synchronized (lock) {
                // The second check under the lock stops two racing threads from both constructing
                // an instance.
                if (UsageStatsProxy.instance == null) {
                    UsageStatsProxy.instance = new UsageStatsProxy();
                }
            }
        }
        return UsageStatsProxy.instance;
    }

    public static void logEvent(String eventName, Map eventParams) {
        Logger.error(UsageStatsProxy.class.getSimpleName(), "_WARNING_, DO NOT USE STATSAPP V2 INTERFACE IN V3!");
        // Throws before any work when the config is uninitialised; a null or empty name is then
        // ignored silently.
        if (!SdkConfig.initialized)
            throw new IllegalStateException("UsageStatsProxy3 is not initialised - invoke at least once with parameterised init");
        if (!TextUtils.isEmpty(eventName)) {
            SdkInstance sdkInstance = SdkHolder.instance;
            Logger.debug("SDKInstanceImpl", "onLog logName: " + eventName + ", properties: " + eventParams);
            if (sdkInstance.trackerContext == null) {
                sdkInstance.initialize();
            }

            // Re-checked because initialize() may still leave the tracker context null, in which
            // case the event is dropped.
            if (!(sdkInstance.trackerContext == null) && !TextUtils.isEmpty(eventName)) {
                HashMap extras = new HashMap();
                extras.put("pkg_name", "com.example.usagestats.log");
                String network = DeviceUtils.getNetworkType(sdkInstance.application);
                LogEvent event = new LogEvent(eventName, network);
                event.timestamp = System.currentTimeMillis();
                // Copying keeps later caller edits to the map out of the queued event.
                event.params = eventParams == null ? null : new HashMap(eventParams);
                TrackerContext temp = sdkInstance.trackerContext;
                TrackerSendTask trackerSendTask = new TrackerSendTask(temp, 1, event, extras);
                ThreadPoolExecutor executor = ExecutorHolder.instance.executor;
                executor.execute(trackerSendTask);
            }
        }
    }

    public static final Object lock = new Object();
    public static UsageStatsProxy instance;
}
