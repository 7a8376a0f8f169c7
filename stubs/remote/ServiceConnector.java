package remote;

import android.content.Context;

/**
 * Stands in for the stats SDK's connection to the system's data service. The service isn't on
 * this device, so it never connects.
 */
public final class ServiceConnector {
    public static final ServiceConnector instance = new ServiceConnector();
    public Object service;

    public boolean ensureConnected(Context context) {
        return service != null;
    }
}
