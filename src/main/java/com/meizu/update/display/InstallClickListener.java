/*
 * Lets a single listener object handle a click on any dialog button. The button id is ignored, and
 * the follow-up is left entirely to the InstallDisplay it holds.
 */
package com.meizu.update.display;

import android.content.DialogInterface;

/**
 * Any button click forwards to the InstallDisplay dialogRef.
 */
public final class InstallClickListener implements DialogInterface.OnClickListener {
    public final InstallDisplay dialogRef;

    public InstallClickListener(InstallDisplay dialogRef) {
        this.dialogRef = dialogRef;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.dialogRef.notifyListener();
    }
}
