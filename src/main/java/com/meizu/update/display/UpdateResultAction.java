/*
 * Handles a download result for a ProgressPromptDisplay. It closes the progress dialog and, for
 * result code 0, hands the downloaded package to a new InstallDisplay.
 */
package com.meizu.update.display;

import android.app.Dialog;
import android.os.Bundle;

public final class UpdateResultAction implements Runnable {
    public final DownloadResponse owner;
    public final int action;
    public final Bundle data;

    public UpdateResultAction(DownloadResponse outer, int action, Bundle bundle) {
        this.owner = outer;
        this.action = action;
        this.data = bundle;
    }

    @Override
    public final void run() {
        ProgressPromptDisplay outer = this.owner.display;

        Dialog dialog = outer.progressDialog;
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            } catch (Exception unused) {
            }
        }
        // A user cancel skips the install even if the result arrives afterward. Codes other than 0
        // only close the dialog.
        if (!outer.cancelled) {
            int i = this.action;
            if (i == 0) {
                // apk_path must be non-empty, or the InstallDisplay constructor throws. silent is
                // copied so that the install shows no progress dialog when the prompt was silent.
                String str = this.data.getString("apk_path");
                InstallDisplay installDisplay = new InstallDisplay(outer.context, outer.listener, outer.updateInfo, str);
                installDisplay.silent = outer.silent;
                installDisplay.startInstall();
            }
        }
    }
}
