/*
 * Runs one of two deferred jobs chosen by type, reading its target and three arguments from fields
 * set in the constructor and casting them only in run. Type 1 turns an event name, page name and
 * property map into an rpk action event and hands it to the tracker's sender. Type 2 encodes a
 * tracker payload and stores it as a row of the events table. It then counts that app key's rows
 * to decide whether to flush the cached events straight away. Any other type does nothing.
 */
package menu;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.text.TextUtils;

import com.meizu.statsapp.v3.lib.plugin.payload.TrackerPayload;
import com.meizu.statsrpk.RpkEvent;
import com.meizu.statsrpk.RpkInfo;
import com.meizu.statsrpk.RpkInstance;
import com.meizu.statsrpk.RpkUsageStats;
import com.meizu.statsrpk.service.RpkEmitterWorker;

import config.FeatureFlags;

import device.DeviceUtils;

import emitter.EventSender;

import events.EncodedEvent;

import logging.Logger;

import storage.DbSession;

import tracker.RpkTracker;

import java.util.Map;

/** Runnable shared by several deferred tasks; {@code type} selects the task. */
public final class DeferredRunnable implements Runnable {
    /**
     * type picks the task: 1 sends an rpk event, 2 queues a tracker payload.
     */
    public final int type;

    /**
     * Object the task acts on: the RpkUsageStats for type 1 and the RpkEmitterWorker for type 2.
     */
    public final Object target;

    /**
     * For type 1 the three arguments are event name, page name and property map; for type 2 they
     * are app key, rpk package name and TrackerPayload.
     */
    public final Object firstArg;

    public final Object secondArg;

    public final Object thirdArg;

    /**
     * Stores the values without checks; a target or argument of the wrong class fails only when
     * run casts it, with ClassCastException.
     */
    public DeferredRunnable(int type, Object target, Object firstArg, Object secondArg, Object thirdArg) {
        this.type = type;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int type = this.type;
        int noEncryption = 0;
        switch (type) {
            case 1: {
                RpkUsageStats usageStats = (RpkUsageStats) this.target;
                // With no rpk instance the event is dropped silently.
                if (usageStats.mRpkInstance != null) {
                    RpkInstance instance = usageStats.mRpkInstance;
                    String eventName = (String) this.firstArg;
                    String pageName = (String) this.secondArg;
                    Map properties = (Map) thirdArg;
                    Logger.log("RpkInstanceImpl",
                            "onEvent eventName: " + eventName + ", pageName: " + pageName + ", properties: " + properties);
                    RpkTracker tracker = instance.tracker;
                    // Sends only if the tracker exists, the name is non-empty, the preference
                    // active is true or absent, and the event switch for this name is non-zero;
                    // otherwise nothing is sent.
                    if (tracker != null && !TextUtils.isEmpty(eventName)
                            && (((SharedPreferences) tracker.prefs).getBoolean("active", true) && tracker.getEventSwitch(eventName) != 0)) {
                        RpkEvent event = new RpkEvent();
                        event.type = "action_x";
                        event.name = eventName;
                        event.pageName = pageName;
                        event.properties = properties;
                        // The session id is read from the page controller when run executes, not
                        // when the runnable is built.
                        event.sid = tracker.instance.pageController.getSessionId();
                        ((EventSender) tracker.sender).sendEvent(event, (RpkInfo) tracker.rpkInfo);
                    }
                }
                return;
            }
            case 2: {
                RpkEmitterWorker worker = (RpkEmitterWorker) this.target;
                String appKey = (String) this.firstArg;
                String rpkPkgName = (String) this.secondArg;
                TrackerPayload payload = (TrackerPayload) thirdArg;
                // A null app key or payload skips the whole task, so there is no insert and no
                // flush.
                if (appKey != null && payload != null) {
                    Logger.log("a", "Queuing event for sending later, appKey:" + appKey + ", payload:" + payload);
                    // The session is opened if needed before locking, but isOpen is still checked
                    // under the lock; a closed session yields -1 without inserting.
                    worker.dbSession.ensureOpen();
                    DbSession session = worker.dbSession;
                    long insertWithOnConflict;
                    synchronized (session) {
                        if (session.isOpen()) {
                            try {
                                // encrypt type 2 unless encryption is disabled for this context
                                EncodedEvent encoded = EncodedEvent.encode(
                                        !FeatureFlags.isEncryptionDisabled(session.context) ? 2 : noEncryption, payload);
                                ContentValues values = new ContentValues();
                                values.put("appKey", appKey);
                                values.put("rpkPkgName", rpkPkgName);
                                values.put("eventSessionId", encoded.sessionId);
                                values.put("encrypt", Integer.valueOf(encoded.encryptType));
                                values.put("eventData", encoded.eventData);
                                // Conflict mode 5 is SQLiteDatabase.CONFLICT_REPLACE, so a
                                // clashing row is replaced; the call returns the new row id, or -1
                                // on failure.
                                insertWithOnConflict = session.database.insertWithOnConflict("events", null, values, 5);
                            } catch (Throwable th) {
                                // Failures of any kind during encoding or insert are printed and
                                // recorded as -1 instead of propagating.
                                th.printStackTrace();
                                insertWithOnConflict = -1L;
                            }
                        } else {
                            insertWithOnConflict = -1L;
                        }
                        Logger.log("a", "succ add event, inserted:" + insertWithOnConflict);
                    }
                    // Only a successful insert, meaning a positive row id, leads to the cache
                    // check.
                    if (insertWithOnConflict > 0L) {
                        DbSession countSession = worker.dbSession;
                        long queryNumEntries;
                        synchronized (countSession) {
                            String selection = "appKey=?";
                            synchronized (countSession) {
                                // Counts every stored row for this app key, not just the new one.
                                queryNumEntries = DatabaseUtils.queryNumEntries(countSession.database, "events", selection,
                                        new String[]{appKey});
                            }
                        }
                        boolean networkAvailable = DeviceUtils.isNetworkAvailable((Context) worker.context);
                        Logger.log("a",
                                "cacheCheck appKey:" + appKey + " ------------------ eventSize:" + queryNumEntries
                                + ", flushCacheLimit:5, networkAvailable:" + networkAvailable);
                        // Flushes when at least 5 rows are cached and the network is up. For
                        // example, the fifth insert for a key gives a count of 5 and, when online,
                        // sends the rows queryEvents returns for that key. With a count of 4, or
                        // when offline, the rows stay queued.
                        if (queryNumEntries >= 5 && networkAvailable) {
                            worker.sendEvents(worker.dbSession.queryEvents(appKey), appKey);
                        }
                    }
                }
                return;
            }
        }
    }
}
