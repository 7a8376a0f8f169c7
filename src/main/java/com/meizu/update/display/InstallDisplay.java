/*
 * Prompts for and starts the installation of an update package whose path is passed as params.
 * startInstall() shows an optional progress dialog and hands an install intent to
 * MzUpdateComponentService. When a listener exists, the service reports back through
 * responseCallback, which holds this display. The handler and the progress dialog exist only when
 * a listener is given, so code that reaches them must allow for null.
 */
package com.meizu.update.display;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;


import check.UpdateCheckListener;

import com.meizu.statsrpk.CoroutineUtils;
import support.MultiHandler;
import com.meizu.update.UpdateInfo;
import com.meizu.update.iresponse.IMzUpdateResponse;
import com.meizu.update.iresponse.MzUpdateResponse;
import com.meizu.update.service.MzUpdateComponentService;

import system.SystemUtils;
import usage.UpdateUsageCollector;

public final class InstallDisplay extends UpdateDisplayBase {
    public final UpdateCheckListener listener;
    public Handler handler;
    public ProgressDialog progressDialog;
    public final String params;
    public final IMzUpdateResponse responseCallback = new InstallResponse(this);

    @Override
    public final DisplayContent buildContent() {
        Context context = this.context;
        String appName = SystemUtils.getAppName(context);
        // A non-empty customTitle wins; otherwise the title is formatted from the app name and the
        // version name. The message stays null unless customMessage is set.
        String format = TextUtils.isEmpty(customTitle) ? String.format(context.getString(2131952067), appName, updateInfo.mVersionName) : customTitle;
        String string = TextUtils.isEmpty(customMessage) ? null : customMessage;
        String string2 = context.getString(2131952077);
        String string3 = context.getString(2131952078);
        // Every build records usage event 11, so calling buildContent() twice counts twice.
        UpdateUsageCollector.getInstance(context).track(11, updateInfo.mVersionName, null);
        return new DisplayContent(format, null, string, string2, string3, null, new MultiHandler(13, this));
    }

    @Override
    public final boolean isSupported() {
        return false;
    }

    public final void startInstall() {
        if (!silent) {
            try {
                // The progress dialog is null when no listener was given. Failures of show() are
                // swallowed so that the install still starts.
                if (progressDialog != null) {
                    progressDialog.show();
                }
            } catch (Exception unused) {
            }
        }
        Context context = this.context;
        // Without a listener, no response wrapper is passed, so the service has nothing to call
        // back.
        MzUpdateComponentService.startServiceCompat(context, MzUpdateComponentService.createInstallIntent(context, updateInfo, params, listener != null ? new MzUpdateResponse((IMzUpdateResponse.Stub) responseCallback) : null, false));
    }

    public final void notifyListener() {
        if (listener != null) {
            listener.getClass();
        }
    }

    public InstallDisplay(Context context, UpdateCheckListener listener, UpdateInfo info, String params) {
        super(context, info);
        // An empty string is rejected as well as null.
        if (TextUtils.isEmpty(params)) {
            throw new IllegalArgumentException("params cant be null!");
        }
        this.listener = listener;
        this.params = params;
        if (listener != null) {
            this.handler = new Handler(context.getMainLooper());
            progressDialog = CoroutineUtils.createProgressDialog(context);
            progressDialog.setMessage(context.getString(2131952079));
            // This progress dialog cannot be cancelled, and its type 0 cancel listener would
            // ignore a cancel anyway.
            progressDialog.setCancelable(false);
            progressDialog.setOnCancelListener(new DisplayCancelListener(0, this));
        }
    }
}
