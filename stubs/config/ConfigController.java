package config;

import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

import logging.Logger;
import sdk.SdkHolder;
import tracker.EventConfig;
import tracker.TrackerContext;

/**
 * Stands in for the stats SDK's server-config controller. The reply is
 * {"events":[{"e_name":..,"e_active":..,"e_realtime":..,"e_neartime":..}]}; it is kept for a day.
 */
public final class ConfigController {
    public volatile boolean complete;
    public SharedPreferences prefs;
    public String appKey;

    public boolean isLocalFresh() {
        return prefs != null
                && System.currentTimeMillis() - prefs.getLong("key_config_last_time", 0L) < 24 * 3600 * 1000L;
    }

    /** Hands the per-event rules to the SDK's tracker context. */
    public static void applyConfig(String response) {
        TrackerContext trackerContext = SdkHolder.instance.trackerContext;
        if (trackerContext == null) {
            return;
        }
        try {
            JSONArray events = new JSONObject(response).optJSONArray("events");
            HashMap<String, EventConfig> configs = new HashMap<>();
            for (int i = 0; events != null && i < events.length(); i++) {
                JSONObject event = events.getJSONObject(i);
                String name = event.getString("e_name");
                configs.put(name, new EventConfig(name, event.optBoolean("e_active", true),
                        event.optBoolean("e_realtime"), event.optBoolean("e_neartime")));
            }
            trackerContext.saveEventConfigs(configs);
        } catch (JSONException e) {
            Logger.e("ConfigController", "applyConfig error, " + e.getMessage());
        }
    }
}
