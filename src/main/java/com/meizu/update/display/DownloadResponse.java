/*
 * A binder callback that posts each download result, with its code and data, to the display's
 * handler, so the display reacts on that handler's thread. Install results are ignored.
 */
package com.meizu.update.display;

import android.os.Bundle;

import com.meizu.update.iresponse.IMzUpdateResponse;

/**
 * The service's answer to a download a ProgressPromptDisplay started; handled on the display's
 * handler by UpdateResultAction.
 */
public final class DownloadResponse extends IMzUpdateResponse.Stub {
    public final ProgressPromptDisplay display;

    public DownloadResponse(ProgressPromptDisplay display) {
        this.display = display;
    }

    @Override
    public void onDownloadResult(int code, Bundle data) {
        display.handler.post(new UpdateResultAction(this, code, data));
    }

    @Override
    public void onInstallResult(int code, Bundle data) {
    }
}
