// Stand-in for the window library's screen-shape helpers (a vendor class, not served): fitting a
// title into a width, the navigation bar height and system dimension lookups.
package curve;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.widget.TextView;

public final class CurveUtils {
    public static final int DEFAULT_MODE = 0;

    /**
     * Shrinks the text size one pixel at a time, down to 3/4 of its size, until the single-line
     * text fits width.
     */
    public static void fitText(TextView textView, int width, int mode) {
        CharSequence text = textView.getText();
        if (text == null || width <= 0) {
            return;
        }
        float size = textView.getTextSize();
        float minSize = size * 0.75f;
        while (size > minSize && textView.getPaint().measureText(text.toString()) > width) {
            size -= 1f;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }
    }

    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int getIdentifier(Resources resources, String type) {
        return resources.getIdentifier("status_bar_height", type, "android");
    }

    private CurveUtils() {
    }
}
