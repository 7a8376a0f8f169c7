/*
 * Builds a prompt for a new version, with title and message taken from custom text when set and
 * from the update info otherwise. It records usage event 3 each time content is built.
 */
package com.meizu.update.display;

import android.content.Context;
import android.text.TextUtils;


import com.meizu.common.widget.UmidFetcher;
import com.meizu.update.UpdateInfo;

import usage.UpdateUsageCollector;

public final class VersionDisplay extends UpdateDisplayBase {
    public final String extraText;

    @Override
    public final DisplayContent buildContent() {
        String string = TextUtils.isEmpty(customTitle) ? String.format(context.getString(2131952073), updateInfo.mVersionName) : customTitle;
        // The message falls back to the update's version description when no customMessage is set.
        String string2 = TextUtils.isEmpty(customMessage) ? updateInfo.mVersionDesc : customMessage;
        String string3 = context.getString(2131952077);
        String string4 = context.getResources().getString(2131952078);
        UpdateUsageCollector.getInstance(context).track(3, updateInfo.mVersionName, null);
        return new DisplayContent(string, null, string2, string3, string4, null, new UmidFetcher(7, this));
    }

    public VersionDisplay(Context context, UpdateInfo info, String extraText, boolean show) {
        super(context, info);
        this.extraText = extraText;
        // The show flag decides whether this display is raised as a system alert.
        systemAlert = show;
    }
}
