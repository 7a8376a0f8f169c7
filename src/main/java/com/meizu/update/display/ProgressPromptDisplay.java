/*
 * Asks the user to download an update and manages the download's progress dialog. buildContent()
 * shapes the prompt from the update info and the network state. With a listener, a progress dialog
 * is created, and its cancel goes through DisplayCancelListener type 2. That sets cancelled, so
 * UpdateResultAction later skips installing. responseCallback is a DownloadResponse bound to this
 * display.
 */
package com.meizu.update.display;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;


import check.UpdateCheckListener;

import com.meizu.common.widget.UmidFetcher;
import com.meizu.statsrpk.CoroutineUtils;
import com.meizu.update.UpdateInfo;
import com.meizu.update.iresponse.IMzUpdateResponse;

import system.SystemUtils;
import usage.UpdateUsageCollector;

public final class ProgressPromptDisplay extends UpdateDisplayBase {
    public final UpdateCheckListener listener;
    public Handler handler;
    public ProgressDialog progressDialog;
    public final IMzUpdateResponse responseCallback = new DownloadResponse(this);
    /**
     * Set only by the progress dialog's cancel and read by UpdateResultAction. Once set, it stays
     * true for this display.
     */
    public boolean cancelled;

    @Override
    public final DisplayContent buildContent() {

        String string = TextUtils.isEmpty(customTitle) ? String.format(context.getString(2131952073), updateInfo.mVersionName) : customTitle;
        Context context = this.context;
        // The message is the version description followed by a line with the size, unless
        // customMessage replaces it completely.
        String string2 = updateInfo.mVersionDesc + "\n" + String.format(context.getString(2131952095), updateInfo.mSize);
        if (!TextUtils.isEmpty(customMessage)) {
            string2 = customMessage;
        }
        // On Wi-Fi the positive label is a fixed string. Otherwise the label is formatted with the
        // update size, so on mobile data the button shows the size.
        String string5 = SystemUtils.isWifiActive(context) ? context.getResources().getString(2131952108) : String.format(context.getResources().getString(2131952109), updateInfo.mSize);

        String string6 = context.getResources().getString(2131952096);
        // Usage event 2 carries both the offered version and the version name currently installed
        // for this package.
        UpdateUsageCollector.getInstance(context).track(2, updateInfo.mVersionName, SystemUtils.getAppVersionName(context, context.getPackageName()));
        return new DisplayContent(string, null, string2, string5, string6, null, new UmidFetcher(8, this));
    }

    public ProgressPromptDisplay(Context context, UpdateCheckListener listener, UpdateInfo info) {
        super(context, info);
        this.systemAlert = false;
        this.listener = listener;
        if (listener != null) {
            this.handler = new Handler(context.getMainLooper());
            progressDialog = CoroutineUtils.createProgressDialog(context);
            progressDialog.setMessage(context.getString(2131952071));
            // Unlike the install dialog, this one is not set to be uncancelable, so the user can
            // cancel the download from it.
            progressDialog.setOnCancelListener(new DisplayCancelListener(2, this));
        }
    }
}
