/*
 * Reads its switches from prefs on every call, so a change to the stored config applies to the
 * next event. trackPageEvent checks those switches, builds a page event with its three times and
 * the page controller's session id, and hands it with rpkInfo to the sender.
 */
package tracker;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meizu.statsrpk.RpkEvent;
import com.meizu.statsrpk.RpkInfo;
import com.meizu.statsrpk.RpkInstance;

import emitter.EventSender;

import java.util.HashMap;

/**
 * Turns rpk pages and actions into events for the stats service, within the rules of the rpk
 * config ("active", and "event_filters" as name:level pairs, level -1 dropping the event).
 */
public final class RpkTracker {
    public EventSender sender;
    public RpkInfo rpkInfo;
    public SharedPreferences prefs;
    public RpkInstance instance;

    /** The level of an event from "event_filters"; names not listed get 1. */
    public int getEventSwitch(String eventName) {
        String filters = prefs.getString("event_filters", "");
        if (!TextUtils.isEmpty(filters)) {
            // Pairs are split on commas, then on a colon. The first pair whose name matches wins,
            // so with "home:-1,home:2" the level of "home" is -1.
            for (String filter : filters.split(",")) {
                String[] parts = filter.split(":");
                if (parts[0].equals(eventName)) {
                    return Integer.parseInt(parts[1]);
                }
            }
        }
        return 1;
    }

    public void trackPageEvent(String pageName, long start, long end, long duration) {
        // Tracking is on unless "active" is stored as false. A page is dropped only at level -1,
        // so levels 0 and 2 still send.
        if (!prefs.getBoolean("active", true) || getEventSwitch(pageName) == -1) {
            return;
        }
        RpkEvent event = new RpkEvent();
        event.type = "page";
        event.name = pageName;
        event.pageName = pageName;
        HashMap<String, String> properties = new HashMap<>();
        properties.put("start", String.valueOf(start));
        properties.put("end", String.valueOf(end));
        properties.put("duration2", String.valueOf(duration));
        event.properties = properties;
        event.sid = instance.pageController.getSessionId();
        sender.sendEvent(event, rpkInfo);
    }
}
