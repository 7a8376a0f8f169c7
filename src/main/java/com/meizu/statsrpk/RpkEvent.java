/*
 * A plain mutable holder with two groups of fields; properties is a raw Map, while params is a
 * HashMap of strings.
 */
package com.meizu.statsrpk;

import java.util.Map;

/** One rpk stats event: type "page" or "action_x", its name, page, properties and session id. */
public final class RpkEvent {
    public String type;
    public String name;
    public String pageName;
    public Map properties;
    public String sid;
    /** Read from a parcel by the IPC creator: the event's category, action, parameters and label. */
    public String category;
    public String action;
    public java.util.HashMap<String, String> params;
    public String label;
}
