/*
 * flush walks every app key in the database, sends that key's events as one JSON array and deletes
 * them only after a 200 reply, then schedules itself again. dbSession and executor must be set
 * before the first flush.
 */
package com.meizu.statsrpk.service;

import android.content.Context;

import com.meizu.statsapp.v3.lib.plugin.net.NetResponse;
import com.meizu.statsrpk.CoroutineUtils;

import events.EncodedEvent;
import logging.Logger;
import network.NetClient;
import storage.DbSession;

import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/** Sends the rpk events stored in the service's database, per app key, and deletes what the server took. */
public final class RpkEmitterWorker {
    public final int type;
    public final Context context;
    public ScheduledExecutorService executor;
    public DbSession dbSession;

    public RpkEmitterWorker(int type, Context context) {
        this.type = type;
        this.context = context;
    }

    /** Sends every stored event, then comes back in 30 minutes. */
    public static void flush(RpkEmitterWorker worker) {
        worker.dbSession.ensureOpen();
        for (String appKey : worker.dbSession.queryAppKeys()) {
            worker.sendEvents(worker.dbSession.queryEvents(appKey), appKey);
        }
        // 1800000 ms is 30 × 60 × 1000, so the next round starts half an hour after this loop
        // ends, even when sends failed.
        worker.executor.schedule(new EmitterFlushTask(worker, 0), 1800000L, TimeUnit.MILLISECONDS);
    }

    public void sendEvents(List<EncodedEvent> events, String appKey) {
        // An empty list or a missing upload URL sends nothing and keeps the events.
        if (events.isEmpty() || CoroutineUtils.uploadUrl == null) {
            return;
        }
        try {
            StringBuilder body = new StringBuilder("[");
            for (EncodedEvent event : events) {
                // A length of 1 means only "[" has been written, so the first event gets no comma:
                // events a and b give "[a,b]".
                body.append(body.length() > 1 ? "," : "").append(event.json());
            }
            body.append(']');
            NetResponse response = NetClient.getInstance(context).post(CoroutineUtils.uploadUrl + appKey, body.toString());
            Logger.log("RpkEmitterWorker", "send " + events.size() + " events, response: " + response);
            // Any other reply code, or an exception, leaves the events stored for the next round.
            if (response.code == 200) {
                dbSession.delete(events);
            }
        } catch (Exception e) {
            Logger.error("RpkEmitterWorker", "send error, " + e);
        }
    }
}
