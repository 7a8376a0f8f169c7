package util;

import android.content.Context;
import android.util.TypedValue;

/**
 * Stands in for the vendor widget library's resource helpers: theme attribute lookup and dp to
 * pixels.
 */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    /**
     * The resource id the theme gives attr, or 0 when the theme has none.
     */
    public static int resolveAttributeResourceId(int attr, Context context) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(attr, value, true) ? value.resourceId : 0;
    }

    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }
}
