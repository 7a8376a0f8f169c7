/*
 * Per-tracker state shared with TrackerSendTask: context, sender, session properties, the
 * force-realtime switch, and per-event configs persisted to preferences.
 */
package tracker;

import android.content.Context;
import android.content.SharedPreferences;

import app.device.VolatileProperties;

import emitter.Sender;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class TrackerContext {
    public Context context;
    public boolean forceRealtime;
    public Map eventConfigs;
    public SharedPreferences prefs;
    public Sender sender;
    public VolatileProperties session;

    /**
     * Clears the preferences before writing, so events absent from configs are removed. commit
     * writes synchronously, and prefs must already be set.
     */
    public final void saveEventConfigs(HashMap configs) {
        this.eventConfigs = configs;
        SharedPreferences.Editor edit = this.prefs.edit();
        edit.clear();
        for (Map.Entry entry : (Set<Map.Entry>) this.eventConfigs.entrySet()) {
            edit.putString((String) entry.getKey(), ((EventConfig) entry.getValue()).toString());
        }
        edit.commit();
    }
}
