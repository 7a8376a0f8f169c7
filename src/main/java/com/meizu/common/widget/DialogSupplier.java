/*
 * Factory that a dialog builder calls to create its dialog. kind chooses the dialog class, and
 * target is the object that this choice needs.
 */
package com.meizu.common.widget;

import android.content.Context;

import flyme.support.v7.app.AlertDialog;
import flyme.support.v7.app.DialogFactory;
import flyme.support.v7.app.PermissionAlertDialog;
import flyme.support.v7.app.PermissionDialogBuilder;

/**
 * Makes the dialog of a builder. Kind 12: a PermissionAlertDialog that gets the listener the
 * PermissionDialogBuilder holds when the dialog is made.
 */
public final class DialogSupplier implements DialogFactory {
    public final int kind;
    public final Object target;

    public DialogSupplier(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public AlertDialog newDialog(Context context, int theme) {
        if (kind == 12) {
            PermissionAlertDialog dialog = new PermissionAlertDialog(context, theme);
            // The listener is read when the dialog is created, so the builder must already hold
            // it. target must be a PermissionDialogBuilder here, or the cast throws.
            dialog.listener = ((PermissionDialogBuilder) target).listener;
            return dialog;
        }
        // Every other kind gets a plain AlertDialog, and target is ignored.
        return new AlertDialog(context, theme);
    }
}
