/*
 * Turns a button step from one of the update dialogs into work. dispatchUpdateStep switches on
 * kind, casts target to that dialog, records a usage event, and then starts a download, an
 * install, a cancellation or an ignore through the update service or UpdateUtils. The second
 * constructor instead builds an UpdateRequest for its context and listener and loads the CDN
 * config. Every kind other than 6, 7, 12 and 13 falls to the default branch, which treats target
 * as a ProgressPromptDisplay.
 */
package com.meizu.common.widget;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.update.UpdateRequest;
import check.UpdateCheckListener;

import com.meizu.update.CdnConfig;
import com.meizu.update.UpdateInfo;
import com.meizu.update.display.DisplayActionCallback;
import com.meizu.update.display.InstallDisplay;
import com.meizu.update.display.ProgressPromptDisplay;
import com.meizu.update.display.UpdateConfirmDisplay;
import com.meizu.update.display.UpdateDisplayBase;
import com.meizu.update.display.VersionDisplay;
import com.meizu.update.iresponse.IMzUpdateResponse;
import com.meizu.update.iresponse.MzUpdateResponse;
import com.meizu.update.service.MzUpdateComponentService;

import system.SystemUtils;
import usage.UpdateUsageCollector;
import app.update.UpdateUtils;

/**
 * Adapter that plays one of several roles depending on kind: kind 5 holds an update-check
 * request, kinds 6, 7, 8, 12 and 13 handle the buttons of the update dialogs. Each method casts
 * target to the type its role needs, so calling a method meant for another kind fails with
 * ClassCastException.
 */
public final class UmidFetcher implements DisplayActionCallback {
    // Selects which of the roles below this instance plays; target holds the matching object.
    public int kind;
    public Object target;

    public UmidFetcher(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * kind 5 holds an update-check request rather than the caller's objects. A null context throws
     * before any request field is set; the listener is not checked.
     */
    public UmidFetcher(Context context, UpdateCheckListener holder) {
        this.kind = 5;
        UpdateRequest builder = new UpdateRequest();
        if (context == null) {
            throw new IllegalArgumentException("listener and context cant be null");
        }
        builder.holder = holder;
        builder.context = context;
        builder.checkInterval = -1L;
        this.target = builder;
        // CdnConfig is loaded only after the context check has passed.
        CdnConfig.load(context);
    }


    // Steps are 1-based; 0 is not a valid step.
    @Override
    public final void dispatchUpdateStep(int i) {
        // response is assigned and used only in the default branch's step 1.
        MzUpdateResponse response;
        switch (this.kind) {
            case 6:
                if (i == 0) {
                    // throw null raises a NullPointerException, so step 0 fails this way for every
                    // kind.
                    throw null;
                } else if (i - 1 == 0) {
                    UpdateConfirmDisplay updateConfirmDisplay = (UpdateConfirmDisplay) this.target;
                    MzUpdateComponentService.startDownload(updateConfirmDisplay.context, updateConfirmDisplay.updateInfo, null);
                    return;
                } else {
                    return;
                }
            case 7:
                if (i == 0) {
                    throw null;
                }
                // Kind 7, the version dialog: step 1 records event 12 with the new version name
                // and the installed app version, then starts the service with an install intent
                // built from the update info and extra text. Step 2 records event 13 and marks the
                // version as ignored.
                if (i - 1 == 0) {
                    UpdateUsageCollector.getInstance(((VersionDisplay) this.target).context).track(12, ((VersionDisplay) this.target).updateInfo.mVersionName, SystemUtils.getAppVersionName(((VersionDisplay) this.target).context, ((VersionDisplay) this.target).context.getPackageName()));
                    VersionDisplay versionDisplay = (VersionDisplay) this.target;
                    Context context = versionDisplay.context;
                    MzUpdateComponentService.startServiceCompat(context, MzUpdateComponentService.createInstallIntent(context, versionDisplay.updateInfo, versionDisplay.extraText, null, false));
                    return;
                } else if (i - 1 == 1) {
                    UpdateUsageCollector.getInstance(((VersionDisplay) this.target).context).track(13, ((VersionDisplay) this.target).updateInfo.mVersionName, SystemUtils.getAppVersionName(((VersionDisplay) this.target).context, ((VersionDisplay) this.target).context.getPackageName()));
                    VersionDisplay versionDisplay = (VersionDisplay) this.target;
                    UpdateUtils.handleIgnoredUpdate(versionDisplay.context, versionDisplay.updateInfo.mVersionName);
                    return;
                } else {
                    return;
                }
            // kind 12: the download-progress dialog. Step 1 cancels the download (service
            // action 9) and step 3 stops it without a notice (action 17), both after recording
            // event 9; other steps are ignored.
            case 12:
                if (i == 0) {
                    throw null;
                }
                if (i - 1 == 0 || i - 1 == 2) {
                    // Kinds 12 and 13 pass null instead of the installed app version when
                    // tracking.
                    UpdateUsageCollector.getInstance(((UpdateDisplayBase) this.target).context).track(9, ((UpdateDisplayBase) this.target).updateInfo.mVersionName, null);
                    Context context = ((UpdateDisplayBase) this.target).context;
                    Intent intent = new Intent(context, MzUpdateComponentService.class);
                    intent.putExtra("action", i - 1 == 0 ? 9 : 17);
                    MzUpdateComponentService.startServiceCompat(context, intent);
                }
                return;
            // kind 13: the install prompt. Step 1 records 12 and starts the install; steps 2 and 4
            // record 13 and notify the listener; others are ignored.
            case 13:
                if (i == 0) {
                    throw null;
                }
                if (i - 1 == 0) {
                    UpdateUsageCollector.getInstance(((InstallDisplay) this.target).context).track(12, ((InstallDisplay) this.target).updateInfo.mVersionName, null);
                    ((InstallDisplay) this.target).startInstall();
                } else if (i - 1 == 1 || i - 1 == 3) {
                    UpdateUsageCollector.getInstance(((InstallDisplay) this.target).context).track(13, ((InstallDisplay) this.target).updateInfo.mVersionName, null);
                    ((InstallDisplay) this.target).notifyListener();
                }
                return;
            // The default branch covers kind 8 and any other unlisted kind, casting target to
            // ProgressPromptDisplay.
            default:
                if (i == 0) {
                    throw null;
                } else if (i - 1 == 0) {
                    UpdateUsageCollector.getInstance(((ProgressPromptDisplay) this.target).context).track(6, ((ProgressPromptDisplay) this.target).updateInfo.mVersionName, SystemUtils.getAppVersionName(((ProgressPromptDisplay) this.target).context, ((ProgressPromptDisplay) this.target).context.getPackageName()));
                    // A response wrapper is built only when the display has a listener; otherwise
                    // the download runs with no callback.
                    response = ((ProgressPromptDisplay) this.target).listener != null ? new MzUpdateResponse((IMzUpdateResponse.Stub) ((ProgressPromptDisplay) this.target).responseCallback) : null;
                    // The progress dialog is shown only for a non-silent download, and only if the
                    // dialog exists.
                    if (!((ProgressPromptDisplay) this.target).silentDownload && ((ProgressPromptDisplay) this.target).progressDialog != null) {
                        ((ProgressPromptDisplay) this.target).progressDialog.show();
                    }
                    boolean z2 = ((ProgressPromptDisplay) this.target).silentDownload;
                    UpdateInfo updateInfo2 = ((ProgressPromptDisplay) this.target).updateInfo;
                    Context context3 = ((ProgressPromptDisplay) this.target).context;
                    if (z2) {
                        // For a silent download on mobile data, a non-empty update URL is saved
                        // under allow_downloading_by_mobile_data in the update history preferences
                        // before the service starts.
                        if (SystemUtils.isMobileNetwork(context3)) {
                            String updateUrl = updateInfo2.mUpdateUrl;
                            if (!TextUtils.isEmpty(updateUrl)) {
                                context3.getSharedPreferences("mz_update_component_history", 0).edit()
                                        .putString("allow_downloading_by_mobile_data", updateUrl).commit();
                            }
                        }
                        // A silent download sends service action 1 with the update info, the
                        // response if there is one, and both notify flags set to true. A
                        // foreground download goes through startDownload instead.
                        Intent intent = new Intent(context3, MzUpdateComponentService.class);
                        intent.putExtra("action", 1);
                        intent.putExtra("update_info", updateInfo2);
                        if (response != null) {
                            intent.putExtra("response", response);
                        }
                        intent.putExtra("should_notify", true);
                        intent.putExtra("should_notify_action", true);
                        MzUpdateComponentService.startServiceCompat(context3, intent);
                        return;
                    } else {
                        MzUpdateComponentService.startDownload(context3, updateInfo2, response);
                        return;
                    }
                } else if (i - 1 == 1) {
                    // Step 2 records event 8 and marks the version as ignored.
                    UpdateUsageCollector.getInstance(((ProgressPromptDisplay) this.target).context).track(8, ((ProgressPromptDisplay) this.target).updateInfo.mVersionName, SystemUtils.getAppVersionName(((ProgressPromptDisplay) this.target).context, ((ProgressPromptDisplay) this.target).context.getPackageName()));
                    ProgressPromptDisplay progressPromptDisplay = (ProgressPromptDisplay) this.target;
                    UpdateUtils.handleIgnoredUpdate(progressPromptDisplay.context, progressPromptDisplay.updateInfo.mVersionName);
                    UpdateCheckListener listener = ((ProgressPromptDisplay) this.target).listener;
                    return;
                } else if (i - 1 != 3) {
                    return;
                } else {
                    // Step 4 records the same event 8 as step 2 but does not mark the version as
                    // ignored.
                    UpdateUsageCollector.getInstance(((ProgressPromptDisplay) this.target).context).track(8, ((ProgressPromptDisplay) this.target).updateInfo.mVersionName, SystemUtils.getAppVersionName(((ProgressPromptDisplay) this.target).context, ((ProgressPromptDisplay) this.target).context.getPackageName()));
                    UpdateCheckListener listener = ((ProgressPromptDisplay) this.target).listener;
                    return;
                }
        }
    }
}
