/*
 * All work runs on one HandlerThread whose looper is shared by the three handlers, so inserts,
 * flushes and uploads run one at a time in the order they were posted. The send methods post
 * insert tasks to the worker handler, and handler messages or the batch callback later call send,
 * which reads the chosen rows, posts them in one body to the upload URL plus the app key, and
 * deletes them after a 200. The two id lists are synchronized lists; send removes uploaded ids
 * from both.
 */
package emitter;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.meizu.statsapp.v3.lib.plugin.emitter.EmitterConfig;
import com.meizu.statsapp.v3.lib.plugin.net.NetResponse;
import com.meizu.statsapp.v3.lib.plugin.payload.TrackerPayload;
import com.meizu.statsrpk.CoroutineUtils;

import device.DeviceUtils;
import logging.Logger;
import network.NetClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The sender that stores every event in SQLite and uploads them to the statistics server:
 * realtime events at once, neartime ones after the batch delay, normal ones when enough are
 * stored, at start and at every flush interval. Sent rows are deleted.
 */
public final class LocalEmitterWorker implements Sender, Handler.Callback {
    public final Context context;
    public final String appKey;
    public final EmitterConfig config;
    public final EventStore eventStore;
    public final Handler workerHandler;
    public final Handler realtimeHandler;
    public final Handler batchHandler;
    public final List<Long> realtimeEventIds = Collections.synchronizedList(new ArrayList<>());
    public final List<Long> batchEventIds = Collections.synchronizedList(new ArrayList<>());

    public LocalEmitterWorker(Context context, String appKey, EmitterConfig config) {
        this.context = context;
        this.appKey = appKey;
        this.config = config;
        this.eventStore = new EventStore(context);
        HandlerThread thread = new HandlerThread("LocalEmitterWorker");
        thread.start();
        workerHandler = new Handler(thread.getLooper(), this);
        realtimeHandler = new Handler(thread.getLooper());
        // Uploads a snapshot of the batch ids, so later changes to the list do not change the rows
        // picked.
        batchHandler = new Handler(thread.getLooper(), msg -> {
            send(new ArrayList<>(batchEventIds));
            return true;
        });
        // Queued before any insert task, so it runs first on the worker thread.
        workerHandler.post(new FlushRunnable(this, 0));
    }

    @Override
    public void sendRealtime(TrackerPayload payload) {
        // The third argument gives the kind: 1 realtime, 2 neartime, 0 normal.
        workerHandler.post(new EventInsertTask(this, payload, 1));
    }

    @Override
    public void sendNeartime(TrackerPayload payload) {
        workerHandler.post(new EventInsertTask(this, payload, 2));
    }

    @Override
    public void sendNormal(TrackerPayload payload) {
        workerHandler.post(new EventInsertTask(this, payload, 0));
    }

    /** 1 and 6 flush, 2 flushes when the cache limit is reached, 5 flushes and comes back. */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                // Counts all stored rows, not only normal ones; with a limit of 50, the 50th
                // stored row makes send upload every row.
                if (eventStore.count() >= config.flushCacheLimit) {
                    send(null);
                }
                return true;
            case 5:
                send(null);
                // Re-posts itself, so one message 5 keeps a flush running every flushInterval
                // milliseconds.
                workerHandler.sendEmptyMessageDelayed(5, config.flushInterval);
                return true;
            default:
                send(null);
                return true;
        }
    }

    public void sendRealtimeEvents() {
        // An empty list reaches query as non-null and matches no row, so send returns without a
        // request.
        send(new ArrayList<>(realtimeEventIds));
    }

    /** Uploads the stored rows with these ids (null: all) and deletes them once the server takes them. */
    private void send(List<Long> ids) {
        // The rows stay stored, so a later send can pick them up.
        if (CoroutineUtils.uploadUrl == null || !DeviceUtils.isNetworkAvailable(context)) {
            Logger.d("LocalEmitterWorker", "send skipped, no server or no network");
            return;
        }
        LinkedHashMap<Long, String> rows = eventStore.query(ids);
        if (rows.isEmpty()) {
            return;
        }
        StringBuilder body = new StringBuilder("[");
        for (String row : rows.values()) {
            // A comma goes before every row but the first, since only the opening bracket is in
            // the body then; rows a and b give [a,b].
            body.append(body.length() > 1 ? "," : "").append(row);
        }
        body.append(']');
        NetResponse response;
        try {
            response = NetClient.getInstance(context).post(CoroutineUtils.uploadUrl + appKey, body.toString());
        } catch (Exception e) {
            Logger.e("LocalEmitterWorker", "send error, " + e);
            return;
        }
        Logger.d("LocalEmitterWorker", "send " + rows.size() + " events, response: " + response);
        // Any other code keeps the rows; after a 200 the ids also leave both lists, so later sends
        // do not ask for deleted rows.
        if (response.code == 200) {
            eventStore.delete(rows.keySet());
            realtimeEventIds.removeAll(rows.keySet());
            batchEventIds.removeAll(rows.keySet());
        }
    }
}
