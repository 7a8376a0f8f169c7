package system;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import config.FeatureFlags;

/** Stands in for the vendor stats SDK's OS checks (OS major version, setup wizard done). */
public final class FlymeOSUtils {
    /** The vendor OS major version, 0 on other systems. */
    public static int getFlymeVersion() {
        String version = FeatureFlags.getProp("ro.build.flyme.version");
        if (TextUtils.isEmpty(version)) {
            return 0;
        }
        try {
            return Integer.parseInt(version.split("\\.")[0].trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isBootWizardCompleted(Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), "user_setup_complete", 1) != 0;
    }
}
