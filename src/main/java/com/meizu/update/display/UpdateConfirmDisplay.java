/*
 * Builds a confirmation prompt for an update, with wording chosen by isInstallFlow. isSupported()
 * reports false for this display.
 */
package com.meizu.update.display;

import android.content.Context;


import com.meizu.common.widget.UmidFetcher;
import com.meizu.update.UpdateInfo;

import app.update.UpdateNotifier;

public final class UpdateConfirmDisplay extends UpdateDisplayBase {
    public final boolean isInstallFlow;

    @Override
    public final DisplayContent buildContent() {
        Context context = this.context;
        String str3 = UpdateNotifier.formatTitle(context, updateInfo);
        String string;
        String string2;
        // isInstallFlow picks both the message and the negative label. The title and the positive
        // label are the same in both cases.
        if (isInstallFlow) {
            string = context.getString(2131952065);
            string2 = context.getResources().getString(2131952061);
        } else {
            string = context.getString(2131952076);
            string2 = context.getResources().getString(2131952062);
        }
        return new DisplayContent(str3, null, string, context.getResources().getString(2131952103), string2, null, new UmidFetcher(6, this));
    }

    @Override
    public final boolean isSupported() {
        return false;
    }

    public UpdateConfirmDisplay(Context context, UpdateInfo info, boolean isInstallFlow) {
        super(context, info);
        this.isInstallFlow = isInstallFlow;
    }
}
