/*
 * Turns an install-result broadcast into a code in InstallResult.SUCCESS and wakes every thread
 * waiting on lock. mode selects how the intent is read, and any mode other than 0 is read as the
 * external installer's reply. The waiting side must register this receiver, wait on the same lock
 * object it passed in, and read SUCCESS.code once woken.
 */
package com.meizu.update.install;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;

import com.meizu.statsrpk.CoroutineUtils;

/**
 * Receives the result of an install and wakes the service waiting on lock. Mode 0: the
 * PackageInstaller session status (0 = success; owner is the service, which starts the
 * confirmation screen when the user must act). Mode 1: the reply of the external installer,
 * extras "package_name" and "result_code" (Integer.MAX_VALUE = success); owner is a one-element
 * array with the package that was handed over.
 */
public final class InstallCallbackReceiver extends BroadcastReceiver {
    public final Object owner;
    public final Object lock;
    public final int mode;

    public InstallCallbackReceiver(Object owner, Object lock, int mode) {
        this.owner = owner;
        this.lock = lock;
        this.mode = mode;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        int code;
        if (mode == 0) {
            int status = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
            // A pending confirmation is not a result. The confirm screen is started from a
            // non-activity context, so it needs NEW_TASK, and the waiter stays asleep until the
            // final status broadcast arrives.
            if (status == PackageInstaller.STATUS_PENDING_USER_ACTION) {
                Intent confirm = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                if (confirm != null) {
                    confirm.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ((Context) owner).startActivity(confirm);
                }
                return;
            }
            code = status;
        } else {
            String packageName = intent.getStringExtra("package_name");
            String expected = ((String[]) owner)[0];
            // A null expected package accepts a reply for any package; otherwise a reply for
            // another package is logged and ignored, and nobody is woken.
            if (expected != null && !expected.equals(packageName)) {
                CoroutineUtils.log("install callback for another package : " + packageName);
                return;
            }
            // A reply without result_code yields -1.
            code = intent.getIntExtra("result_code", -1);
        }
        InstallResult.SUCCESS.code = code;
        synchronized (lock) {
            lock.notifyAll();
        }
    }
}
