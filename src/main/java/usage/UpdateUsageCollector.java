/*
 * A single process-wide collector, created on the first getInstance with the application context,
 * queues usage events as strings. track and flush lock the same instance, so an event added during
 * a flush waits until the clear is done: it is neither logged twice nor wiped unlogged.
 */
package usage;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Usage events of the update component: 2/3/11 prompt shown, 4 notification shown, 6/12
 * accepted, 8/13 ignored, 9 download cancelled, 10 download failed, 14/15 install done/failed.
 * Events wait in memory until flush() hands them to the log.
 */
public final class UpdateUsageCollector {
    private static UpdateUsageCollector instance;
    public final Context context;
    public final List<String> pending = new ArrayList<>();

    private UpdateUsageCollector(Context context) {
        this.context = context;
    }

    public static synchronized UpdateUsageCollector getInstance(Context context) {
        if (instance == null) {
            instance = new UpdateUsageCollector(context.getApplicationContext());
        }
        return instance;
    }

    public synchronized void track(int event, String newVersion, String currentVersion) {
        // Each event becomes one colon-joined string, e.g. track(4, "1.1.0", "1.0.0") queues
        // "4:1.1.0:1.0.0". A null version appears as "null".
        pending.add(event + ":" + newVersion + ":" + currentVersion);
    }

    public synchronized void flush() {
        for (String event : pending) {
            Log.i("UpdateUsage", event);
        }
        pending.clear();
    }
}
