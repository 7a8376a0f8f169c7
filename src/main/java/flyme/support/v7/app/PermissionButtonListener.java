/*
 * Routes a permission dialog's buttons and its cancellation to the builder's listener. Each report
 * carries the current state of the dialog's check box.
 */
package flyme.support.v7.app;

import android.content.DialogInterface;

import permissiondialog.PermissionDialog;

/**
 * A button of a permission dialog (which: 1 positive, 0 negative) or its cancellation, which
 * counts as the negative button: reports to the builder's PermissionClickListener.
 */
public final class PermissionButtonListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
    public final PermissionDialogBuilder builder;
    public final PermissionDialog permissionDialog;
    public final int which;

    public PermissionButtonListener(PermissionDialogBuilder builder, PermissionDialog permissionDialog, int which) {
        this.builder = builder;
        this.permissionDialog = permissionDialog;
        this.which = which;
    }

    @Override
    public void onClick(DialogInterface dialog, int button) {
        // The button argument is ignored; allow is true only when which is 1. When no listener is
        // set, nothing is reported.
        if (builder.listener != null) {
            builder.listener.onPermissionClick(dialog, permissionDialog.getCheckBox().isChecked(), which == 1);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (builder.listener != null) {
            // Cancelling, for example with back or an outside touch, always reports allow as
            // false.
            builder.listener.onPermissionClick(dialog, permissionDialog.getCheckBox().isChecked(), false);
        }
    }
}
