// Stand-in for the vendor permission dialog's content view (permissiondialog, not served): the
// rationale, one line per permission with its reason, the terms text and a check box.
package permissiondialog;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PermissionDialog extends LinearLayout {
    public final LinearLayout permissionList;
    public final TextView termsView;
    public final CheckBox checkBox;

    public PermissionDialog(Context context) {
        super(context);
        setOrientation(VERTICAL);
        permissionList = new LinearLayout(context);
        permissionList.setOrientation(VERTICAL);
        addView(permissionList);
        termsView = new TextView(context);
        addView(termsView);
        checkBox = new CheckBox(context);
        addView(checkBox);
    }

    public void setPermissionDialogBuild(PermissionDialogParams params) {
        permissionList.removeAllViews();
        if (params.rationale != null) {
            TextView rationale = new TextView(getContext());
            rationale.setText(params.rationale);
            permissionList.addView(rationale);
        }
        if (params.permissions != null) {
            for (int i = 0; i < params.permissions.length; i++) {
                TextView line = new TextView(getContext());
                String reason = params.permissionReasons != null && i < params.permissionReasons.length
                        ? params.permissionReasons[i] : "";
                line.setText(params.permissions[i] + ": " + reason);
                permissionList.addView(line);
            }
        }
        checkBox.setChecked(params.defaultChecked);
    }

    public CheckBox getCheckBox() {
        return checkBox;
    }

    public TextView getTermsView() {
        return termsView;
    }
}
