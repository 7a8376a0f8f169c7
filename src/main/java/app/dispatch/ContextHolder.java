/*
 * build assembles a new VolatileProperties from this holder. It holds two DeviceInfo objects made
 * from the holder, one through the constructor that takes an extra null argument, and two empty
 * ConcurrentHashMaps. Every call creates all of these afresh.
 */
package app.dispatch;

import android.content.Context;

import app.device.DeviceInfo;
import app.device.VolatileProperties;

import java.util.concurrent.ConcurrentHashMap;

/** Builds the stats subject of a context: its app and device properties. */
public final class ContextHolder {
    public Context context;

    public VolatileProperties build() {
        VolatileProperties subject = new VolatileProperties();
        subject.primary = new DeviceInfo(this);
        subject.secondary = new DeviceInfo(this, (Object) null);
        subject.properties = new ConcurrentHashMap();
        subject.stringProps = new ConcurrentHashMap();
        return subject;
    }
}
