package com.meizu.update.display;

import android.content.DialogInterface;

import androidx.appcompat.app.s0_2;

/**
 * Any button click forwards to the InstallDisplay stored in dialogRef.b.
 */
public final class InstallClickListener implements DialogInterface.OnClickListener {
    public final s0_2 dialogRef;

    public InstallClickListener(s0_2 dialogRef) {
        this.dialogRef = dialogRef;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ((InstallDisplay) this.dialogRef.b).notifyListener();
    }
}
