/*
 * Per-event send settings that TrackerSendTask reads to drop an event or to choose its realtime,
 * neartime or normal channel.
 */
package tracker;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventConfig {
    /**
     * False makes TrackerSendTask drop the event; this is checked before realtime and neartime.
     */
    public final boolean active;
    public final boolean neartime;
    public final String name;
    public final boolean realtime;

    public EventConfig(String name, boolean active, boolean realtime, boolean neartime) {
        this.name = name;
        this.active = active;
        this.realtime = realtime;
        this.neartime = neartime;
    }

    /**
     * The JSON form stored by TrackerContext.saveEventConfigs. Returns null if building the JSON
     * fails.
     */
    @Override
    public final String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("e_name", this.name);
            json.put("e_active", this.active);
            json.put("e_realtime", this.realtime);
            json.put("e_neartime", this.neartime);
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
