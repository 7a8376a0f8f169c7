package config;

import android.content.Context;

import java.lang.reflect.Method;

/**
 * Stands in for the vendor stats SDK's system-property reader.
 */
public final class FeatureFlags {
    /** Returns the system property, or "" when it is absent or can't be read. */
    public static String getProp(String key) {
        return getPropOrDefault(key, "");
    }

    public static String getPropOrDefault(String key, String def) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, def);
        } catch (Exception e) {
            return def;
        }
    }

    /** Rows are stored encrypted unless the device says otherwise. */
    public static boolean isEncryptionDisabled(Context context) {
        return false;
    }
}
