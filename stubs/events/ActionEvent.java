package events;

import com.meizu.statsapp.v3.lib.plugin.payload.TrackerPayload;

import java.util.Map;

/** Stands in for the stats SDK's action event: a named user action with its properties. */
public final class ActionEvent implements Event {
    public final String name;
    public final String pageName;
    public final Map<String, String> properties;
    public final long time = System.currentTimeMillis();

    public ActionEvent(String name, String pageName, Map<String, String> properties) {
        this.name = name;
        this.pageName = pageName;
        this.properties = properties;
    }

    @Override
    public TrackerPayload build() {
        TrackerPayload payload = new TrackerPayload();
        payload.add(name, "name");
        payload.add("action_x", "type");
        payload.add(pageName, "page");
        payload.add(String.valueOf(time), "time");
        payload.add(properties, "value");
        return payload;
    }
}
