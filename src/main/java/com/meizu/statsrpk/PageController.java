/*
 * Holds the page stack and the session id for one RPK instance. RpkTask pushes and pops page
 * records while holding this object's lock. When the stack empties, RpkTask posts the timeout
 * runnable, which clears sessionId so the next getSessionId call creates a fresh UUID.
 */
package com.meizu.statsrpk;

import android.os.Handler;
import android.os.Looper;

import logging.Logger;

import java.util.LinkedList;
import java.util.UUID;

public final class PageController {
    public RpkInstance instance;
    public Runnable timeoutHandler;
    // One handler posts and removes timeoutHandler: a handler removes only its own posts.
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public LinkedList pages = new LinkedList();
    public volatile String sessionId;

    public final String getSessionId() {
        // Double-checked locking: the volatile read skips the lock once an id exists, and the
        // second check stops two threads from each creating a UUID.
        if (this.sessionId == null) {
            synchronized (this) {
                if (this.sessionId == null) this.sessionId = UUID.randomUUID().toString();
                Logger.info("RpkPageController", "generate a sessionId: " + this.sessionId);
            }
        }
        return this.sessionId;
    }
}
