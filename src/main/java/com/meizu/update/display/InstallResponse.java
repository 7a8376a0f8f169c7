/*
 * Maps the service's install code to an action before posting it: 0 gives 1, 3 gives 3, and every
 * other code, such as 5, gives 2. Download results are ignored.
 */
package com.meizu.update.display;

import android.os.Bundle;

import com.meizu.update.iresponse.IMzUpdateResponse;

/**
 * The service's answer to an install an InstallDisplay started; result 0 done, 2 failed,
 * 3 handed to the system installer, handled on the display's handler by InstallDisplayAction
 * (1, 2, 3).
 */
public final class InstallResponse extends IMzUpdateResponse.Stub {
    public final InstallDisplay display;

    public InstallResponse(InstallDisplay display) {
        this.display = display;
    }

    @Override
    public void onDownloadResult(int code, Bundle data) {
    }

    @Override
    public void onInstallResult(int code, Bundle data) {
        display.handler.post(new InstallDisplayAction(this, code == 0 ? 1 : code == 3 ? 3 : 2));
    }
}
