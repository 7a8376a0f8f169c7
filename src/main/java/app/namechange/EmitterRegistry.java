/*
 * Keeps one registry per process, created lazily by getInstance and holding the application
 * context rather than the caller's. Two StateReader objects cache a boolean each: kind 0 tracks
 * connectivity and kind 1 tracks charging. That boolean stays false until refresh is called, and
 * each refresh reads the live system state again. The emitter and listener lists start empty and
 * are plain ArrayLists with no locking of their own.
 */
package app.namechange;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;

import java.util.ArrayList;

/**
 * The statistics emitters of the process, the listeners told of network and power changes, and
 * the last network and power state read.
 */
public final class EmitterRegistry {
    private static EmitterRegistry instance;

    public final Context context;
    public final ArrayList emitters = new ArrayList();
    public final ArrayList<NameChangeListener> listeners = new ArrayList<>();
    public final StateReader networkHandler;
    public final StateReader powerHandler;

    private EmitterRegistry(Context context) {
        this.context = context;
        networkHandler = new StateReader(context, 0);
        powerHandler = new StateReader(context, 1);
    }

    /**
     * Synchronized on the class, so concurrent first calls create only one instance. The context
     * passed on any later call is ignored.
     */
    public static synchronized EmitterRegistry getInstance(Context context) {
        if (instance == null) {
            instance = new EmitterRegistry(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Kind 0 reads whether a network is connected, any other kind whether the device is charging.
     */
    public static final class StateReader {
        public final Context context;
        public final int kind;
        public boolean on;

        public StateReader(Context context, int kind) {
            this.context = context;
            this.kind = kind;
        }

        /**
         * The only place on is written; it overwrites the previous reading each time.
         */
        public void refresh() {
            if (kind == 0) {
                ConnectivityManager manager =
                        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // A missing ConnectivityManager and no active network both count as not connected.
                NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
                on = info != null && info.isConnected();
            } else {
                // Registering a null receiver for the sticky battery broadcast returns its last
                // intent without subscribing. EXTRA_PLUGGED is 0 on battery power, and any nonzero
                // plug type counts as charging.
                Intent battery = context.registerReceiver(null,
                        new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
                on = battery != null && battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
            }
        }
    }
}
