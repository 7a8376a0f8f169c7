/*
 * Carries out one install result step for an InstallDisplay. The step always dismisses the
 * display's progress dialog first and then acts on the action code.
 */
package com.meizu.update.display;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import app.update.InstallState;

public final class InstallDisplayAction implements Runnable {
    public final InstallResponse owner;
    public final int action;

    public InstallDisplayAction(InstallResponse outer, int action) {
        this.owner = outer;
        this.action = action;
    }

    @Override
    public final void run() {
        InstallDisplay outer = this.owner.display;
        Dialog progressDialog = outer.progressDialog;
        // The dialog is null when the display had no listener. Dismiss failures are ignored so
        // that the action still runs.
        if (progressDialog != null) {
            try {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            } catch (Exception unused) {
            }
        }
        switch (this.action) {
            case 1:
                outer.notifyListener();
                return;
            // Action 2 only closes the progress dialog.
            case 2:
                return;
            case 3:
                String str = outer.params;
                Context context = outer.context;
                Intent intent = InstallState.getInstallIntent(context, str);
                // 268435456 is FLAG_ACTIVITY_NEW_TASK, which is needed to start an activity from a
                // context that is not an Activity.
                if (!(context instanceof Activity)) {
                    intent.addFlags(268435456);
                }
                context.startActivity(intent);
                // The listener is notified one second after the install screen is launched. This
                // uses the handler, which is set only when the display was built with a listener.
                outer.handler.postDelayed(outer::notifyListener, 1000);
                return;
            default:
                return;
        }
    }
}
