package device;

import config.FeatureFlags;
import system.FlymeOSUtils;

/**
 * Stands in for the vendor stats SDK's device-value cache: values read once per process.
 */
public final class DeviceCache {
    public static String productModel;
    public static String buildMask;
    public static String brand;
    public static Boolean isMeizu;
    public static Boolean isInternational;
    public static String country;
    public static String displaySize;
    public static String lla;

    public static int sdkLevel() {
        return FlymeOSUtils.getFlymeVersion();
    }

    public static boolean isWatch() {
        return FeatureFlags.getProp("ro.build.characteristics").contains("watch");
    }

    public static boolean isTablet() {
        return FeatureFlags.getProp("ro.build.characteristics").contains("tablet");
    }

    public static boolean isTv() {
        return FeatureFlags.getProp("ro.build.characteristics").contains("tv");
    }
}
