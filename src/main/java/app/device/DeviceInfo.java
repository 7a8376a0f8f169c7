/*
 * Collects app or device properties into a string-keyed map, with the variant field choosing which
 * set. The context-only constructor (variant 0) reads a channel number from the app's manifest
 * meta-data. The Void-marker constructor (variant 1) records model, brand, OS version, a vendor OS
 * name, locale flags, empty placeholders for personal identifiers, country, screen size and
 * terminal type. System-property and display lookups are cached in static DeviceCache fields, so
 * later instances reuse a resolved result. putChannelOrScreenSize and putTerminalType branch on
 * variant, and values enter the map through putString or putValue, which drop null values and
 * empty keys.
 */
package app.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.BaseBundle;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import app.dispatch.ContextHolder;
import config.FeatureFlags;
import device.DeviceCache;
import logging.Logger;

import java.util.HashMap;

public final class DeviceInfo {
    // 0 = app info, 1 = device info
    public int variant;
    /**
     * Holds String, Integer and Boolean values keyed by property name; getProps hands out this
     * same map.
     */
    public final HashMap<String, Object> props;

    /**
     * Builds the app-info variant exactly as the single-argument constructor does.
     */
    public DeviceInfo(ContextHolder ctx, int key) {
        this(ctx);
    }

    /**
     * Builds the device-info variant through the Void-marker constructor.
     */
    public DeviceInfo(ContextHolder ctx, Object variant) {
        this(ctx, (Void) null);
    }

    public DeviceInfo(ContextHolder ctx) {
        // Set before the helper calls below, because they branch on it.
        this.variant = 0;

        this.props = new HashMap();

        if (ctx.context != null) {
            putChannelOrScreenSize(ctx.context);
            putTerminalType();
        }

        Logger.info("AppInfo", "AppInfo created successfully.");
    }

    /**
     * The Void parameter only selects this overload.
     */
    public DeviceInfo(ContextHolder ctx, Void marker) {
        this.variant = 1;

        this.props = new HashMap();

        String model = Build.MODEL;
        String brandModel0 = model;
        // Carriage returns and line feeds are stripped so each value stays on one line; null or
        // empty values pass through unchanged, and putString then drops null.
        if (!TextUtils.isEmpty(brandModel0)) brandModel0 = brandModel0.replace("\n", "").replace("\r", "");
        putString("device", brandModel0);

        String productModel;
        // The product model is resolved once and cached: the vendor property first, falling back
        // to Build.MODEL when it is empty.
        if (!TextUtils.isEmpty(DeviceCache.productModel)) {
            productModel = DeviceCache.productModel;
        } else {
            DeviceCache.productModel = FeatureFlags.getProp("ro.vendor.meizu.product.model");
            if (TextUtils.isEmpty(DeviceCache.productModel)) {
                DeviceCache.productModel = model;
            }
            productModel = DeviceCache.productModel;
        }
        brandModel0 = productModel;
        if (!TextUtils.isEmpty(brandModel0)) brandModel0 = brandModel0.replace("\n", "").replace("\r", "");
        putString("product_model", brandModel0);

        // Only a non-empty result stays cached, so an unset property is read again by each new
        // instance.
        if (TextUtils.isEmpty(DeviceCache.buildMask)) {
            DeviceCache.buildMask = FeatureFlags.getProp("ro.build.mask.id");
        }

        brandModel0 = DeviceCache.buildMask;
        if (!TextUtils.isEmpty(brandModel0)) brandModel0 = brandModel0.replace("\n", "").replace("\r", "");
        putString("build_mask", brandModel0);

        putString("os_type", "android");
        String str = DeviceCache.brand;
        if (!TextUtils.isEmpty(str)) {
            brandModel0 = DeviceCache.brand;
        } else {
            // A property equal to "unknown", whether returned as the default or actually set,
            // falls back to Build.BRAND.
            brandModel0 = FeatureFlags.getPropOrDefault("ro.product.other.brand", "unknown");
            if ("unknown".equals(brandModel0)) {
                DeviceCache.brand = Build.BRAND;
            } else {
                DeviceCache.brand = brandModel0;
            }
            brandModel0 = DeviceCache.brand;
        }
        if (!TextUtils.isEmpty(brandModel0)) brandModel0 = brandModel0.replace("\n", "").replace("\r", "");
        putString("brand", brandModel0);

        brandModel0 = Build.VERSION.RELEASE;
        if (!TextUtils.isEmpty(brandModel0)) brandModel0 = brandModel0.replace("\n", "").replace("\r", "");
        putString("os_version", brandModel0);

        boolean bBrandMz = false;
        // The cached flag is three-state, with null meaning not yet resolved; if the lookup
        // throws, the flag stays false here and the cache stays null, so the next instance tries
        // again.
        if (DeviceCache.isMeizu != null) {
            bBrandMz = DeviceCache.isMeizu;
        } else {
            try {
                String prod = FeatureFlags.getProp("ro.meizu.product.model");
                String brand = FeatureFlags.getProp("ro.product.brand");
                // A non-empty vendor model property alone is enough; otherwise Build.BRAND and the
                // brand property are compared case-insensitively against fixed names.
                if (!TextUtils.isEmpty(prod)) {
                    bBrandMz = true;
                } else {
                    String b = Build.BRAND;
                    bBrandMz = "meizu".equalsIgnoreCase(b) || "22c4185e".equalsIgnoreCase(b) || "mblu".equalsIgnoreCase(brand) || "mblu".equalsIgnoreCase(b) || "魅蓝".equalsIgnoreCase(brand) || "魅蓝".equalsIgnoreCase(b);
                }
                DeviceCache.isMeizu = bBrandMz;

            } catch (Exception e) {
                Logger.error("FlymeOSUtils", "Exception: " + e.toString() + " - Cause: " + e.getCause());
            }
        }
        Logger.debug("DeviceInfo", "isBrandMeizu:" + bBrandMz);

        if (bBrandMz) {
            putString("os", "Flyme");
        } else {
            // The lower-cased manufacturer is tested by substring in a fixed order and the first
            // match wins, so a string containing several patterns gets the earliest one; no match
            // gives "UNKNOWN".
            String brand = Build.MANUFACTURER.toLowerCase();
            if (!brand.contains("huawei")) {
                if (brand.contains("xiaomi")) {
                    brand = "MIUI";
                } else if (brand.contains("oppo")) {
                    brand = "ColorOS";
                } else if (brand.contains("vivo")) {
                    brand = "FuntouchOS";
                } else if (brand.contains("samsung")) {
                    brand = "SamSung";
                } else if (brand.contains("smartisan")) {
                    brand = "SmartisanOS";
                } else if (brand.contains("lg")) {
                    brand = "LG";
                } else if (brand.contains("letv")) {
                    brand = "EUI";
                } else if (brand.contains("zte")) {
                    brand = "MiFavor";
                } else if (brand.contains("yulong")) {
                    brand = "YuLong";
                } else if (brand.contains("lenovo")) {
                    brand = "Lenovo";
                } else if (brand.contains("sony")) {
                    brand = "Sony";
                } else if (brand.contains("google")) {
                    brand = "Google";
                } else if (brand.contains("oneplus")) {
                    brand = "H2OS";
                } else if (brand.contains("htc")) {
                    brand = "Sense";
                } else if (brand.contains("realme")) {
                    brand = "realme";
                } else if (brand.contains("chinatelecom")) {
                    brand = "Ruiwei";
                } else {
                    brand = "UNKNOWN";
                }
            } else {
                brand = "EMUI";
            }
            putString("os", brand);
        }

        boolean isInternational;
        {
            // Same three-state caching as the brand flag above.
            if (DeviceCache.isInternational != null) {
                Logger.debug("FlymeOSUtils", "isInternational = " + DeviceCache.isInternational);
                isInternational = DeviceCache.isInternational;
            } else {
                try {
                    String language = FeatureFlags.getProp("ro.product.locale.language");
                    String region = FeatureFlags.getProp("ro.product.locale.region");
                    String locale = FeatureFlags.getProp("ro.product.locale");
                    // Only a mainland-China locale counts as the domestic build
                    if ((!"zh".equalsIgnoreCase(language) || !"CN".equalsIgnoreCase(region)) && !"zh-CN".equalsIgnoreCase(locale)) {
                        isInternational = true;
                    } else {
                        isInternational = false;
                    }
                    DeviceCache.isInternational = isInternational;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Re-read from the cache so that a thrown lookup yields false while the cache
                // stays null for a later retry.
                isInternational = Boolean.TRUE.equals(DeviceCache.isInternational);
            }
        }
        putValue(isInternational, "international");
        Logger.verbose("DeviceInfo", "setDevicePersonalInfo start");
        int level = DeviceCache.sdkLevel();
        // Below level 11 the serial and IMEI keys are present as empty strings; from level 11 on
        // they are left out of the map.
        if (level < 11) {
            putString("sn", "");
            putString("sn1", "");
            putString("sn2", "");
            putString("imei", "");
            putString("rimei", "");
        }

        // These identifier keys are written on every device-info instance, only ever as empty
        // strings or false.
        putString("imsi1", "");
        putString("imsi2", "");
        putString("andro_id", "");
        putString("android_ad_id", "");
        putString("mac_address", "");
        putValue(Boolean.FALSE, "root");
        putString("udid", "");
        putString("oaid", "");
        putString("vaid", "");
        putString("aaid", "");
        Context context = ctx.context;
        if (context != null) {
            String country;
            if (!TextUtils.isEmpty(DeviceCache.country)) {
                country = DeviceCache.country;
            } else {
                try {
                    // An empty country is not cached, so it is looked up again next time, but it
                    // is still stored as an empty string.
                    if (context.getResources().getConfiguration() != null && context.getResources().getConfiguration().locale != null) {
                        DeviceCache.country = context.getResources().getConfiguration().locale.getCountry();
                    }
                } catch (Exception e) {
                    Logger.warn("FlymeOSUtils", "Exception: " + e.getMessage() + " - Cause: " + e.getCause());
                }
                country = DeviceCache.country;
            }

            brandModel0 = country;
            if (!TextUtils.isEmpty(brandModel0)) brandModel0 = brandModel0.replace("\n", "").replace("\r", "");
            putString("country", brandModel0);
            // Country, sre and ter_type are only added when a context is present.
            putChannelOrScreenSize(ctx.context);
            putTerminalType();
        }
        Logger.info("DeviceInfo", "DeviceInfo created successfully.");
    }

    /**
     * The argument order is value before key, the reverse of putString; null values and empty keys
     * are skipped, and a null key throws on isEmpty.
     */
    public final void putValue(Object value, String key) {
        if (!key.isEmpty() && value != null) {
            props.put(key, value);
        }
    }

    /**
     * Both branches store the pair the same way, skipping empty keys and null values while keeping
     * empty strings.
     */
    public final void putString(String key, String value) {
        switch (variant) {
            default:
                if (!key.isEmpty() && value != null) {
                    props.put(key, value);
                }
                break;
            case 1:
                if (!key.isEmpty() && value != null) {
                    props.put(key, value);
                }
                break;
        }
    }

    /**
     * In the app-info variant, stores the uxip_channel_num meta-data as channel_id, defaulting to
     * "0" when the package manager, info, bundle or entry is missing; in any other variant,
     * records the display size as sre.
     */
    public final void putChannelOrScreenSize(Context context) {
        switch (variant) {
            case 0:
                PackageManager pm = context.getPackageManager();
                String channel = "0";
                if (pm != null) {
                    try {
                        // Flag 128 is PackageManager.GET_META_DATA, without which metaData is not
                        // filled in.
                        ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), 128);
                        if (info != null) {
                            BaseBundle bundle = info.metaData;
                            if (bundle != null && bundle.get("uxip_channel_num") != null) {
                                // String.valueOf turns a numeric meta-data value such as 7 into
                                // "7".
                                channel = String.valueOf(info.metaData.get("uxip_channel_num"));
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        Logger.error("AppInfo", "Exception: " + e.toString() + " - Cause: " + e.getCause());
                    }
                }
                putString("channel_id", channel);
                break;
            default:
                String str = DeviceCache.displaySize;
                if (!TextUtils.isEmpty(str)) {
                    str = DeviceCache.displaySize;
                } else {
                    try {
                        Display d = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
                        if (d != null) {
                            Point p = new Point();
                            d.getSize(p);
                            // Width and height are joined by a dot, so a 1080 by 2340 display
                            // gives "1080.2340".
                            DeviceCache.displaySize = p.x + "." + p.y;
                        }
                    } catch (Exception e) {
                        Logger.warn("FlymeOSUtils", "getDisplaySize error, " + e.getMessage());
                    }
                    // If the lookup failed this stays null or empty; putString drops null but
                    // keeps an empty string.
                    str = DeviceCache.displaySize;
                }
                putString("sre", str);
                break;
        }
    }

    /**
     * Does nothing for app info; for device info, stores ter_type as 3 for a watch, 2 for a
     * tablet, 4 for a TV and 1 otherwise, testing in that order so a device reporting both watch
     * and tablet gets 3.
     */
    public final void putTerminalType() {
        switch (variant) {
            case 0:
                break;
            default:
                if (DeviceCache.isWatch()) {
                    putValue(3, "ter_type");
                } else if (DeviceCache.isTablet()) {
                    putValue(2, "ter_type");
                } else if (DeviceCache.isTv()) {
                    putValue(4, "ter_type");
                } else {
                    putValue(1, "ter_type");
                }
                break;
        }
    }

    /**
     * Both branches return the live props map, so changes made by the caller show up in this
     * instance.
     */
    public final HashMap getProps() {
        switch (variant) {
            default:
                return props;
            case 1:
                return props;
        }
    }
}
