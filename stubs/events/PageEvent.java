package events;

import com.meizu.statsapp.v3.lib.plugin.payload.TrackerPayload;

import java.util.Map;

/** Stands in for the stats SDK's page event: a page shown from start to end. */
public final class PageEvent implements Event {
    public final String name;
    public final String sessionId;
    public String startTime;
    public String endTime;
    public Map<String, String> properties;

    public PageEvent(String name, String sessionId) {
        this.name = name;
        this.sessionId = sessionId;
    }

    @Override
    public TrackerPayload build() {
        TrackerPayload payload = new TrackerPayload();
        payload.add(name, "name");
        payload.add("page", "type");
        payload.add(sessionId, "sid");
        payload.add(startTime, "launch");
        payload.add(endTime, "terminate");
        payload.add(properties, "value");
        return payload;
    }
}
