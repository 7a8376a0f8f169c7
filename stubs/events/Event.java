package events;

import com.meizu.statsapp.v3.lib.plugin.payload.TrackerPayload;

/** Stands in for the stats SDK's event base: an event turns itself into a payload. */
public interface Event {
    TrackerPayload build();
}
