// Stand-in for the vendor theme flag reader (not served): a boolean theme attribute, or the
// default when the theme does not set it.
package themes;

import android.content.Context;
import android.util.TypedValue;

public final class FeatureFlags {
    public static boolean resolveBoolean(Context context, int attr, boolean defaultValue) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true) && value.type == TypedValue.TYPE_INT_BOOLEAN) {
            return value.data != 0;
        }
        return defaultValue;
    }

    private FeatureFlags() {
    }
}
