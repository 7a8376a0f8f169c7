package com.meizu.update.display;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.s0_2;

import com.meizu.update.service.MzUpdateComponentService;

import stats.UsageStatsHelper;

/**
 * type 0 ignores the cancel. type 1 expects an s0_2 holding an InstallDisplay. Any other type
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
        UsageStatsHelper usageStats;
        switch (this.type) {
            case 0:
                break;
            case 1:
                s0_2 owner1 = (s0_2) this.target;
                ((InstallDisplay) owner1.b).notifyListener();
                break;
            default:
                // Setting cancelled makes UpdateResultAction skip the install when the download
                // result arrives later. The service is then told about the cancel.
                ProgressPromptDisplay owner2 = (ProgressPromptDisplay) this.target;
                owner2.cancelled = true;
                usageStats = UsageStatsHelper.getInstance(owner2.context);
                usageStats.onEvent(9, owner2.updateInfo.mVersionName, null);
                Context context = owner2.context;
                Intent intent = new Intent(context, MzUpdateComponentService.class);
                int action = MzUpdateComponentService.NO_ACTION;
                intent.putExtra("action", 9);
                MzUpdateComponentService.startServiceCompat(context, intent);
                break;
        }
    }
}
