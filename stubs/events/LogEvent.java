package events;

import com.meizu.statsapp.v3.lib.plugin.payload.TrackerPayload;

import java.util.Map;

/** Stands in for the stats SDK's log event of its old interface: a named log line with its network. */
public final class LogEvent implements Event {
    public final String name;
    public final String network;
    public long timestamp;
    public Map params;

    public LogEvent(String name, String network) {
        this.name = name;
        this.network = network;
    }

    @Override
    public TrackerPayload build() {
        TrackerPayload payload = new TrackerPayload();
        payload.add(name, "name");
        payload.add("log", "type");
        payload.add(network, "network");
        payload.add(String.valueOf(timestamp), "time");
        payload.add(params, "value");
        return payload;
    }
}
