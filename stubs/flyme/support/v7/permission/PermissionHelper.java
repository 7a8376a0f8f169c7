// Stand-in for the vendor permission library's helper (flyme.support.v7.permission, not served):
// gives the label the system shows for a permission.
package flyme.support.v7.permission;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PermissionHelper {
    private final Context context;

    private PermissionHelper(Context context) {
        this.context = context;
    }

    public static PermissionHelper getInstance(Context context) {
        return new PermissionHelper(context.getApplicationContext());
    }

    /** The permission's label, or its name when the system has none. */
    public String getPermissionName(String permission) {
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getPermissionInfo(permission, 0).loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return permission;
        }
    }
}
