/*
 * Binder-side observer of an install call that hands the result back to a blocked thread through
 * the shared InstallResult and the lock passed to its constructor.
 */
package com.meizu.update.install;

import android.content.pm.IPackageInstallObserver;
import android.os.RemoteException;

import com.meizu.statsrpk.CoroutineUtils;

/**
 * Binder callback for an install request. It stores the return code in the shared result and then
 * wakes the thread waiting on the lock.
 */
class InstallObserver extends IPackageInstallObserver.Stub {
    final int val$INSTALL_SUCCEEDED;
    final InstallResult val$result;
    final Object val$LOCK;

    public InstallObserver(int i, InstallResult installResult, Object obj) {
        this.val$INSTALL_SUCCEEDED = i;
        this.val$result = installResult;
        this.val$LOCK = obj;
    }

    @Override
    public void packageInstalled(String packageName, int returnCode) throws RemoteException {
        // The expected success code only decides whether to log; every code, success or not, is
        // stored.
        if (returnCode != this.val$INSTALL_SUCCEEDED) {
            CoroutineUtils.log("install return code : " + returnCode);
        }
        this.val$result.code = returnCode;
        // The code is written before notify, so a thread woken on the lock reads the new value.
        synchronized (this.val$LOCK) {
            // notify wakes at most one thread waiting on the lock.
            this.val$LOCK.notify();
        }
    }
}
