/*
 * An AlertDialog for permission prompts whose show() may display nothing. It reads the system
 * property debug.perf.applunch through reflection. When that is false, it also calls a static
 * isShopDemoVersion method through reflection. If either returns true, the dialog stays hidden and
 * the listener, if set, is called with this, false and true instead.
 */
package flyme.support.v7.app;

import android.content.Context;

import reflect.ClassReflector;
import reflect.ReflectedMethod;

public final class PermissionAlertDialog extends AlertDialog {
    public PermissionClickListener listener;
    public boolean alwaysDeny;

    public PermissionAlertDialog(Context context, int i) {
        super(context, i);
    }

    @Override
    public final void show() {
        boolean perfLaunchDebug;
        boolean shopDemoVersion = false;
        try {
            ReflectedMethod getBoolean = ClassReflector.forName("android.os.SystemProperties").getMethod("getBoolean", String.class, boolean.class);
            perfLaunchDebug = ((Boolean) getBoolean.method.invoke(null, new Object[]{"debug.perf.applunch", Boolean.FALSE})).booleanValue();
        } catch (Exception ignored) {
            perfLaunchDebug = false;
        }
        if (!perfLaunchDebug) {
            try {
                ReflectedMethod isShopDemoVersion = ClassReflector.forName("android.os.BuildExt").getMethod("isShopDemoVersion");
                shopDemoVersion = ((Boolean) isShopDemoVersion.method.invoke(null, new Object[0])).booleanValue();
            } catch (Exception ignored) {
                shopDemoVersion = false;
            }
        }
        // On these builds the dialog is skipped and the listener is told directly
        if (perfLaunchDebug || shopDemoVersion) {
            PermissionClickListener permissionListener = this.listener;
            if (permissionListener != null) {
                permissionListener.onPermissionClick(this, false, true);
                return;
            }
            return;
        }
        super.show();
    }
}
