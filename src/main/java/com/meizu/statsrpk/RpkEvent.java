package com.meizu.statsrpk;

import java.util.Map;

/** One rpk stats event: type "page" or "action_x", its name, page, properties and session id. */
public final class RpkEvent {
    public String type;
    public String name;
    public String pageName;
    public Map properties;
    public String sid;
}
