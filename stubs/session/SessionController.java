package session;

import android.os.Handler;

import java.util.UUID;

/**
 * Stands in for the stats SDK's session controller: one id per session, minted on first use and
 * dropped when the app has been in the background too long.
 */
public final class SessionController {
    public Handler handler;
    public SessionLifecycleCallbacks lifecycleCallbacks;
    public volatile String sessionId;

    public synchronized String getSessionId() {
        if (sessionId == null) {
            sessionId = UUID.randomUUID().toString();
        }
        return sessionId;
    }

    public synchronized void endSession() {
        sessionId = null;
    }
}
