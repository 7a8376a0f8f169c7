// Stand-in for the window library's reflective view helpers (flyme.support.v7.widget, not
// served): View.computeFitSystemWindows and View.makeOptionalFitsSystemWindows, looked up once
// by MethodLoaderThread.
package flyme.support.v7.widget;

import android.util.Log;
import android.view.View;

import java.lang.reflect.Method;

public final class ViewUtils {
    public static volatile Method computeFitSystemWindowsMethod;
    public static volatile Method makeOptionalFitsSystemWindowsMethod;
    /** 0 not loaded, 1 loading, 2 done. */
    public static volatile int methodLoadState;

    public static void makeOptionalFitsSystemWindows(View view) {
        Method method = makeOptionalFitsSystemWindowsMethod;
        if (method == null) {
            return;
        }
        try {
            method.invoke(view);
        } catch (Exception e) {
            Log.d("ViewUtils", "Could not invoke makeOptionalFitsSystemWindows", e);
        }
    }

    private ViewUtils() {
    }
}
