/*
 * Delivers one tracked event. It builds the payload, tags it with a session id, volatile
 * properties and caller extras, then picks a channel and hands it to the owner's Sender. For a
 * non-zero sendType it first honours the system data-collection setting. If the shared
 * ConfigController is incomplete or stale, it tries to load config from preferences, the remote
 * service or an HTTP download before looking up the event's EventConfig. SdkHolder and
 * ConfigHolder supply the shared session and config.
 */
package tracker;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;

import app.device.VolatileProperties;

import com.meizu.statsapp.v3.lib.plugin.IVccOfflineStatsInterface;
import com.meizu.statsapp.v3.lib.plugin.emitter.remote.V3OfflineEmitter;
import com.meizu.statsapp.v3.lib.plugin.net.NetResponse;
import com.meizu.statsapp.v3.lib.plugin.payload.TrackerPayload;
import com.meizu.statsrpk.CoroutineUtils;

import config.ConfigController;

import device.DeviceUtils;

import emitter.Sender;

import events.Event;

import logging.Logger;

import network.NetClient;

import remote.ServiceConnector;

import sdk.ConfigHolder;
import sdk.SdkHolder;

import session.SessionController;

import system.FlymeOSUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public final class TrackerSendTask implements Runnable {
    /**
     * Added to the payload last, one entry per key; may be null.
     */
    public final Map extras;
    public final TrackerContext owner;
    public final Event payloadFactory;
    /**
     * 0 skips both the data-collection check and the config lookup. Any other value is compared
     * with the configured type.
     */
    public final int sendType;

    public TrackerSendTask(TrackerContext owner, int sendType, Event payloadFactory, HashMap extras) {
        this.owner = owner;
        this.sendType = sendType;
        this.payloadFactory = payloadFactory;
        this.extras = extras;
    }

    @Override
    public final void run() {
        TrackerContext trackerContext = this.owner;
        int sendType = this.sendType;
        Event payloadFactory = this.payloadFactory;
        Map map = this.extras;
        // On OS version 11 and above, a zero value of the system data-collection setting drops
        // every event whose sendType is not 0. sendType 0 always passes, and older versions skip
        // the check.
        if (FlymeOSUtils.getFlymeVersion() >= 11) {
            Context context = trackerContext.context;
            boolean isDataCollectionEnabled;
            try {
                int enable = Settings.System.getInt(context.getContentResolver(), "meizu_data_collection", 0);
                Logger.d("FlymeOSUtils", "get system data collection enable: " + enable);
                isDataCollectionEnabled = enable != 0;
            } catch (Exception e) {
                Logger.e("FlymeOSUtils", "get system data collection enable error, " + e.getMessage());
                // A failure to read the setting counts as enabled.
                isDataCollectionEnabled = true;
            }
            if (!isDataCollectionEnabled && sendType != 0) {
                Logger.w("Tracker", "send event fail, system data collection is closed");
                return;
            }
        }
        TrackerPayload payload = payloadFactory.build();
        SessionController session = SdkHolder.instance.sessionController;
        if (session != null) {
            // Double-checked: the unsynchronized test skips the lock once an id exists, and the
            // second test inside the lock ensures only one caller creates it.
            if (session.sessionId == null) {
                synchronized (session) {
                    if (session.sessionId == null) session.sessionId = UUID.randomUUID().toString();
                    Logger.d("SessionController", "generate a sessionId: " + session.sessionId);
                }
            }
            // add takes the value first and the key second; source is always set to null.
            payload.add(session.sessionId, "sid");
            payload.add((Object) null, "source");
        }
        VolatileProperties volatileProperties = trackerContext.session;
        if (volatileProperties != null) {
            // Merged in this order: primary props, secondary props, the tracker's own properties,
            // then properties rebuilt from the context on every send. stringProps go in as one
            // value under event_attrib.
            payload.addMap(volatileProperties.primary.getProps());
            payload.addMap(volatileProperties.secondary.getProps());
            payload.addMap(volatileProperties.properties);
            Context context = trackerContext.context;
            payload.addMap(VolatileProperties.buildVolatileProperties(context));
            payload.add(volatileProperties.stringProps, "event_attrib");
        }
        // Extras are added after the session and volatile properties.
        if (map != null) {
            Iterator it = map.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                String key = (String) entry.getKey();
                payload.add(entry.getValue(), key);
            }
        }
        // -1: not tracked, 1: normal, 2: realtime, 3: neartime
        int configType = 0;
        // With sendType 0 no config is read and configType stays 0.
        if (sendType != 0) {
            ConfigController config = ConfigHolder.config;
            // A reload is tried only when the config is incomplete or isLocalFresh reports false.
            if (!(config.complete && config.isLocalFresh())) {
                Logger.w("Tracker", "getConfigSendType, config is no complete, request again");
                // A complete but stale config is only logged; nothing reloads it here, and the
                // existing event configs still apply.
                if (config.complete) {
                    Logger.d("ConfigController", "initConfig is complete, please do not repeat");
                } else {
                    SharedPreferences prefs = (SharedPreferences) config.prefs;
                    Context context = trackerContext.context;
                    // Preferences are opened on first use and kept on the shared config.
                    if (prefs == null) {
                        config.prefs = context.getSharedPreferences("com.meizu.statsapp.v3.serverconfig", 0);
                    }
                    String cached = null;
                    // The stored response is reused only while isLocalFresh is true. A non-empty
                    // one is applied without any service or network call.
                    if (config.isLocalFresh()) {
                        Logger.d("ConfigController", "initConfig, isLocalTimeout is false");
                        cached = ((SharedPreferences) config.prefs).getString("response", null);
                    }
                    if (!TextUtils.isEmpty(cached)) {
                        ConfigController.applyConfig(cached);
                        Logger.d("ConfigController", "initConfig, responseBody: " + cached);
                        config.complete = true;
                    } else {
                        TrackerContext sdkTracker = SdkHolder.instance.trackerContext;
                        String response = null;
                        // When the SDK tracker's sender is a V3OfflineEmitter, config is asked from the remote
                        // service, and only from OS version 11; otherwise response stays null.
                        if ((sdkTracker == null ? null : sdkTracker.sender) instanceof V3OfflineEmitter) {
                            int flymeVersion = FlymeOSUtils.getFlymeVersion();
                            Logger.d("ConfigController", "initConfig, sdk offline mode, flymeVersion: " + flymeVersion);
                            if (flymeVersion >= 11) {
                                ServiceConnector connector = ServiceConnector.instance;
                                String appKey = config.appKey;
                                // requestAppConfig runs only if ensureConnected succeeds; any
                                // Throwable leaves response null.
                                if (connector.ensureConnected(context)) {
                                    try {
                                        response = ((IVccOfflineStatsInterface) connector.service).requestAppConfig(appKey);
                                    } catch (Throwable e) {
                                        Logger.e("V3RemoteServiceReq", "requestAppConfig error, " + e.getMessage());
                                        response = null;
                                    }
                                }
                            }
                        } else {
                            String appKey = config.appKey;
                            // The download needs the boot wizard done, an available network and
                            // isReportEnabled; failing any of these leaves response null.
                            if (!FlymeOSUtils.isBootWizardCompleted(context)) {
                                Logger.d("ConfigController", "getConfigFromServer fail,  bootWizardIsCompleted is false");
                            } else if (!DeviceUtils.isNetworkAvailable(context)) {
                                Logger.d("ConfigController", "getConfigFromServer, network unavailable");
                            } else {
                                HashMap headers = new HashMap<>();
                                SharedPreferences headerPrefs = (SharedPreferences) config.prefs;
                                // Sent as conditional GET headers so the server can answer 304.
                                // Values missing from prefs are sent as empty strings.
                                if (headerPrefs != null) {
                                    String lastModified = headerPrefs.getString("lastModified", "");
                                    String eTag = ((SharedPreferences) config.prefs).getString("ETag", "");
                                    headers.put("If-Modified-Since", lastModified);
                                    headers.put("If-None-Match", eTag);
                                }
                                // The request URL is cdnUrl with the app key appended directly.
                                String url = Uri.parse(CoroutineUtils.cdnUrl + appKey).buildUpon().toString();
                                Logger.d("ConfigController", "try local... cdn url: " + url + ", header: " + headers);
                                if (CoroutineUtils.isReportEnabled(context)) {
                                    NetResponse netResponse;
                                    try {
                                        netResponse = NetClient.getInstance(context).get(url, headers);
                                    } catch (IOException | RuntimeException e) {
                                        Logger.e("ConfigController", "getConfigFromServer error, " + e);
                                        netResponse = null;
                                    }
                                    Logger.d("ConfigController", "getConfigFromServer response: " + netResponse);
                                    // Status 200 gives a new body and 304 the stored one; any
                                    // other status leaves response null and the config incomplete.
                                    if (netResponse != null && netResponse.code == 200) {
                                        response = netResponse.body;
                                    } else if (netResponse != null && netResponse.code == 304) {
                                        response = config.prefs.getString("response", null);
                                    }
                                }
                            }
                        }
                        // A non-empty response, whether from the service, a 200 body or the stored
                        // copy after 304, is saved with the current time, applied, and marks the
                        // config complete. apply writes asynchronously.
                        if (!TextUtils.isEmpty(response)) {
                            SharedPreferences.Editor editor = ((SharedPreferences) config.prefs).edit();
                            editor.putLong("key_config_last_time", System.currentTimeMillis());
                            editor.putString("response", response);
                            editor.apply();
                            ConfigController.applyConfig(response);
                            config.complete = true;
                        }
                    }
                }
                // Re-checks only to log; the event is sent either way.
                ConfigController current = ConfigHolder.config;
                if (!current.complete || !current.isLocalFresh()) {
                    Logger.w("Tracker", "getConfigSendType, config is no complete");
                }
            }
            // Event configs are keyed by the payload's name parameter. A null or empty map, or a
            // name with no entry, yields normal type 1.
            Map eventConfigs = trackerContext.eventConfigs;
            if (eventConfigs != null && !eventConfigs.isEmpty()) {
                EventConfig eventConfig = (EventConfig) trackerContext.eventConfigs.get(payload.params.get("name"));
                if (eventConfig != null) {
                    // active is checked first, so an inactive event is dropped even when realtime
                    // or neartime is set; realtime wins over neartime.
                    if (!eventConfig.active) {
                        Logger.w("Tracker", "getConfigSendType, Not Tracking for false active");
                        configType = -1;
                    } else if (eventConfig.realtime) {
                        configType = 2;
                    } else if (eventConfig.neartime) {
                        configType = 3;
                    } else {
                        configType = 1;
                    }
                } else {
                    configType = 1;
                }
            } else {
                configType = 1;
            }
        }
        // An event marked -1 is never sent, even with forceRealtime, because this test comes
        // before the override.
        if (configType != -1) {
            int finalType;
            if (trackerContext.forceRealtime) {
                finalType = 2;
            } else {
                // The higher number wins. Example: sendType 1 with a neartime config (3) gives 3;
                // sendType 2 with config 3 also gives 3 and goes out as neartime. sendType 0
                // leaves 0.
                finalType = Math.max(sendType, configType);
            }
            Sender sender = trackerContext.sender;
            // Every value other than 2 and 3, including 0 and 1, takes the normal path.
            if (finalType == 2) {
                sender.sendRealtime(payload);
            } else if (finalType == 3) {
                sender.sendNeartime(payload);
            } else {
                sender.sendNormal(payload);
            }
        }
    }
}
