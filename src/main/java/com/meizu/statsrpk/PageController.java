package com.meizu.statsrpk;

import logging.Logger;

import java.util.LinkedList;
import java.util.UUID;

/**
 * pages is a stack of PageRecord: newest first, at most 100 entries, and pruned when a page stops.
 */
public final class PageController {
    public RpkInstance instance;
    public Runnable timeoutHandler;
    public LinkedList pages = new LinkedList();
    public volatile String sessionId;

    /**
     * Generates a random UUID on the first call while sessionId is null, then returns the same
     * value afterwards.
     */
    public final String getSessionId() {
        if (this.sessionId == null) {
            synchronized (this) {
                if (this.sessionId == null) this.sessionId = UUID.randomUUID().toString();
                Logger.info("RpkPageController", "generate a sessionId: " + this.sessionId);
            }
        }
        return this.sessionId;
    }
}
