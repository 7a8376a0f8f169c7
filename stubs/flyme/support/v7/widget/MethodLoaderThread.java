// Stand-in for the window library's loader of the reflective view helpers (flyme.support.v7.widget,
// not served).
package flyme.support.v7.widget;

import android.graphics.Rect;
import android.view.View;

import java.lang.reflect.Method;

public final class MethodLoaderThread extends Thread {
    @Override
    public void run() {
        try {
            Method compute = View.class.getDeclaredMethod("computeFitSystemWindows", Rect.class, Rect.class);
            compute.setAccessible(true);
            ViewUtils.computeFitSystemWindowsMethod = compute;
        } catch (Exception ignored) {
        }
        try {
            Method optional = View.class.getDeclaredMethod("makeOptionalFitsSystemWindows");
            optional.setAccessible(true);
            ViewUtils.makeOptionalFitsSystemWindowsMethod = optional;
        } catch (Exception ignored) {
        }
        ViewUtils.methodLoadState = 2;
    }
}
