package com.meizu.statsapp.v3.lib.plugin.payload;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** Stands in for the vendor stats SDK's event payload: the key/value map that is stored and sent. */
public final class TrackerPayload {
    public HashMap<String, Object> params = new HashMap<>();

    public TrackerPayload() {
    }

    /** The payload as the IPC creator builds it before reading its params; the kind is not kept. */
    public TrackerPayload(int kind) {
    }

    /** A null value or an empty key is left out. */
    public void add(Object value, String key) {
        if (value != null && key != null && !key.isEmpty()) {
            params.put(key, value);
        }
    }

    public void addMap(Map map) {
        if (map == null) {
            return;
        }
        for (Object entry : map.entrySet()) {
            add(((Map.Entry) entry).getValue(), String.valueOf(((Map.Entry) entry).getKey()));
        }
    }

    @Override
    public String toString() {
        return new JSONObject(params).toString();
    }
}
