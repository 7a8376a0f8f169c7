/*
 * Copies each change of the check box into the dialog's alwaysDeny field, so the field always
 * holds the box's latest state.
 */
package flyme.support.v7.app;

import android.widget.CompoundButton;

/**
 * Keeps the dialog's alwaysDeny flag in step with its check box.
 */
public final class PermissionCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final PermissionAlertDialog dialog;

    public PermissionCheckListener(PermissionAlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        dialog.alwaysDeny = isChecked;
    }
}
