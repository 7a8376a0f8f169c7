/*
 * Three entry points for one event payload, differing only in how soon it is uploaded; callers
 * choose one per event.
 */
package emitter;

import com.meizu.statsapp.v3.lib.plugin.payload.TrackerPayload;

/** Takes an event payload to send at once, soon, or with the next batch. */
public interface Sender {
    void sendRealtime(TrackerPayload payload);

    void sendNeartime(TrackerPayload payload);

    void sendNormal(TrackerPayload payload);
}
