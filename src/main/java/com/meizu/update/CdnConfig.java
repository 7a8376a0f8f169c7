/*
 * Static holder of the three update addresses, filled by load from the manifest meta-data; the
 * private constructor keeps it static-only.
 */
package com.meizu.update;

import android.content.Context;
import android.os.Bundle;

import system.SystemUtils;

/**
 * Addresses of the update server. They come from the manifest meta-data
 * "com.meizu.update.server" (the server's base URL); a build or a test sets it there.
 */
public final class CdnConfig {
    /** POST target of the CDN pre-check; null until load() found a base URL. */
    public static String cdnCheckUrl;
    /** GET target of the update check. */
    public static String checkUrl;
    /** POST target of the usage events. */
    public static String reportUrl;

    private CdnConfig() {
    }

    /**
     * Reads the base URL from the meta-data; without it the addresses are null and the check
     * reports no result.
     */
    public static void load(Context context) {
        Bundle metaData = SystemUtils.getMetaData(context);
        String base = metaData == null ? null : metaData.getString("com.meizu.update.server");
        // A missing or empty value clears all three addresses, so the addresses from an earlier
        // load never linger.
        if (base == null || base.isEmpty()) {
            cdnCheckUrl = null;
            checkUrl = null;
            reportUrl = null;
            return;
        }
        // One trailing slash is removed so that each suffix brings its own: "h/" gives cdnCheckUrl
        // "h/update/cdn".
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        // The three addresses differ only in their last path segments.
        cdnCheckUrl = base + "/update/cdn";
        checkUrl = base + "/update/check";
        reportUrl = base + "/update/report";
    }
}
