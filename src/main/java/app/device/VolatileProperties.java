/*
 * Builds a map of volatile runtime properties, with location, operator and user id set to zero or
 * empty placeholders and a language_country tag cached in DeviceCache.lla. The instance put
 * methods write into the properties map, which must be assigned before they are called.
 */
package app.device;

import android.content.Context;
import android.text.TextUtils;

import device.DeviceCache;
import logging.Logger;

import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public final class VolatileProperties {
    public ConcurrentHashMap stringProps;
    public ConcurrentHashMap properties;
    public DeviceInfo primary;
    public DeviceInfo secondary;

    public final void putInt(int value, String key) {
        if (key.isEmpty()) {
            return;
        }
        this.properties.put(key, value);
    }

    public final void putString(String key, String value) {
        // ConcurrentHashMap rejects null values, so a null value is skipped instead.
        if (key.isEmpty() || value == null) {
            return;
        }
        this.properties.put(key, value);
    }

    public static HashMap buildVolatileProperties(Context context) {
        HashMap map = new HashMap();

        map.put("longitude", 0.0D);
        map.put("latitude", 0.0D);
        map.put("loc_time", 0L);
        map.put("operator", "");
        map.put("flyme_uid", "");
        // The tag is built only while the cache is empty; for example, language "en" and country
        // "US" give "en_US", and an empty country gives "en_".
        if (TextUtils.isEmpty(DeviceCache.lla)) {
            Locale loc = context.getResources().getConfiguration().locale;
            String language = loc.getLanguage();
            String country = loc.getCountry();
            if (language == null) {
                language = "";
            }

            if (country == null) {
                country = "";
            }

            DeviceCache.lla = language + "_" + country;
        }

        map.put("lla", DeviceCache.lla);
        Logger.debug("c", "getVolatileProperty ..." + map);
        return map;
    }
}
