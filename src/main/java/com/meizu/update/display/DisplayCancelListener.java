/*
 * Routes a dialog's cancel event to the display that owns it, chosen by the type code given at
 * construction. The target is cast to the class that the type expects, so a mismatched type and
 * target pair fails with a ClassCastException only when the dialog is cancelled.
 */
package com.meizu.update.display;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.meizu.update.service.MzUpdateComponentService;

import usage.UpdateUsageCollector;

/**
 * type 0 ignores the cancel. type 1 expects an InstallDisplay. Any other type
 * expects a ProgressPromptDisplay.
 */
public final class DisplayCancelListener implements DialogInterface.OnCancelListener {
    public final int type;
    public final Object target;

    public DisplayCancelListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        UpdateUsageCollector usageStats;
        switch (this.type) {
            case 0:
                break;
            case 1:
                ((InstallDisplay) this.target).notifyListener();
                break;
            default:
                // Setting cancelled first makes a later UpdateResultAction for this display skip
                // the install. The cancel is then recorded as usage event 9 with the offered
                // version name and reported to MzUpdateComponentService as action 9.
                ProgressPromptDisplay owner2 = (ProgressPromptDisplay) this.target;
                owner2.cancelled = true;
                usageStats = UpdateUsageCollector.getInstance(owner2.context);
                usageStats.track(9, owner2.updateInfo.mVersionName, null);
                Context context = owner2.context;
                Intent intent = new Intent(context, MzUpdateComponentService.class);
                int action = MzUpdateComponentService.NO_ACTION;
                intent.putExtra("action", 9);
                MzUpdateComponentService.startServiceCompat(context, intent);
                break;
        }
    }
}
