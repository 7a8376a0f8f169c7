/*
 * Collects static helpers for package lookups, network and battery state, system properties,
 * hashing and version comparison. Failures are turned into null, false, 0, an empty string or a
 * default value instead of exceptions, so callers check the returned value. Version objects come
 * only from parseVersion and compare part by part.
 */
package system;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Device, package and network helpers of the update and push code.
 */
public final class SystemUtils {
    /** True while an update is downloading or installing; kept by app.update.UpdateUtils.setState. */
    public static volatile boolean isUpdateInProcess;

    private SystemUtils() {
    }

    /** Version name of an installed package, or null when it is not installed. */
    public static String getAppVersionName(Context context, String packageName) {
        try {
            // With no flags, only basic package data is requested.
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The application meta-data, or null. */
    public static Bundle getMetaData(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Null as well when the application declares no meta-data.
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** The package of an APK file, or null when the file is missing or is no APK. */
    public static PackageInfo getArchiveInfo(Context context, String path) {
        // A missing path or a directory returns null before the package manager parses anything.
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            return null;
        }
        // Null as well when the file exists but cannot be parsed as a package.
        return context.getPackageManager().getPackageArchiveInfo(path, 0);
    }

    /** Whether the file is an APK the package manager can read. */
    public static boolean checkApkFile(Context context, String path) {
        return getArchiveInfo(context, path) != null;
    }

    public static boolean isSystemApp(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            // Tests the FLAG_SYSTEM bit of the installed application.
            return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * A missing connectivity service gives null, which every caller treats as not connected.
     */
    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiActive(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Wi-Fi and mobile both require a connected network; other types, such as ethernet, count
        // as neither.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileNetwork(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /** A download may start without asking on Wi-Fi only. */
    public static boolean canDownloadDirectly(Context context) {
        // A connected mobile network still returns false.
        return isWifiActive(context);
    }

    public static int getBatteryPercentage(Context context) {
        BatteryManager bm = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        // A missing battery service gives 0.
        return bm == null ? 0 : bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    /** A system property, or def when it is unset or cannot be read. */
    public static String getSystemProperty(String key, String def) {
        try {
            // Reads the platform's hidden SystemProperties class through reflection. Any failure
            // returns def, and so does an empty value, so an empty property and an unset one look
            // the same.
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method get = c.getMethod("get", String.class, String.class);
            String value = (String) get.invoke(null, key, def);
            return TextUtils.isEmpty(value) ? def : value;
        } catch (Exception e) {
            return def;
        }
    }

    /** Updates are switched off on devices that set persist.sys.update.disable to true. */
    public static boolean isUpdateDisabled() {
        // Only the exact lower-case "true" disables updates; "TRUE" or "1" leave them on.
        return "true".equals(getSystemProperty("persist.sys.update.disable", "false"));
    }

    /** Flyme 10 and later draw dialogs in the new style. */
    public static boolean isFlymeNewUi() {
        // An unset property leaves an empty string, which parses to null and returns false.
        // "9.2.3" compares below "10" and returns false; "10.0.1" compares above it and returns
        // true.
        Version version = parseVersion(getSystemProperty("ro.build.flyme.version", ""));
        return version != null && version.compareTo(parseVersion("10")) >= 0;
    }

    public static String getMaskId() {
        return getSystemProperty("ro.serialno", "");
    }

    public static String getProductType(Context context) {
        // Reads the device model; the context is not consulted.
        return Build.MODEL;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    /** MD5 of the text, as 32 lower-case hex digits. */
    public static String encrypt(String text) {
        try {
            // Hashes the UTF-8 bytes. A null text throws inside the try, so it also returns an
            // empty string.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // Signum 1 keeps the number non-negative, and %032x restores leading zeros. A digest
            // starting with byte 0x0a would otherwise print only 31 digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Null is ignored, and any exception from close is swallowed.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * A dotted version name as numbers ("1.10.2" -> [1, 10, 2]); null when a part is not a
     * number. Compares part by part, a missing part counting as 0.
     */
    public static Version parseVersion(String versionName) {
        if (TextUtils.isEmpty(versionName)) {
            return null;
        }
        // Trims, then splits on literal dots. "1.2." keeps parts [1, 2], because trailing empty
        // parts are dropped. "1..2", "1.2-beta" and numbers too large for int fail to parse and
        // give null.
        String[] parts = versionName.trim().split("\\.");
        int[] numbers = new int[parts.length];
        try {
            for (int i = 0; i < parts.length; i++) {
                numbers[i] = Integer.parseInt(parts[i]);
            }
        } catch (NumberFormatException e) {
            return null;
        }
        return new Version(numbers);
    }

    /**
     * Compares part by part, so "1.0" and "1" compare as 0. equals is not overridden, though, so
     * such objects stay unequal.
     */
    public static final class Version implements Comparable<Version> {
        private final int[] parts;

        /**
         * The array is stored as given, and only this package can create instances.
         */
        Version(int[] parts) {
            this.parts = parts;
        }

        @Override
        public int compareTo(Version other) {
            int n = Math.max(parts.length, other.parts.length);
            for (int i = 0; i < n; i++) {
                // A missing part counts as 0. For example, [1, 10, 2] against [1, 9] differs at
                // index 1, where 10 > 9, so the result is 1.
                int a = i < parts.length ? parts[i] : 0;
                int b = i < other.parts.length ? other.parts[i] : 0;
                if (a != b) {
                    return a < b ? -1 : 1;
                }
            }
            return 0;
        }
    }
}
