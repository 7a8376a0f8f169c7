/*
 * Carries the data for one APK install request into a bound-service connection. When the service
 * connects, it asks the remote install service to install the package from the given file
 * descriptor, then unbinds and clears the shared InstallState.installing flag. The lock object is
 * shared with whichever thread started the bind. It is notified only when the service answers
 * false, after the failure code has been stored.
 */
package com.meizu.update.install;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.res.AssetFileDescriptor;
import android.os.IBinder;
import android.os.RemoteException;

import app.update.InstallState;

public final class InstallServiceConnection implements ServiceConnection {

    public final Object lock;
    public final Context context;
    public final AssetFileDescriptor apkFileDescriptor;
    public final PackageInfo packageInfo;
    public final boolean replaceExisting;

    public InstallServiceConnection(Context context, PackageInfo packageInfo, AssetFileDescriptor apkFileDescriptor, boolean replaceExisting, Object lock) {
        this.context = context;
        this.packageInfo = packageInfo;
        this.apkFileDescriptor = apkFileDescriptor;
        this.replaceExisting = replaceExisting;
        this.lock = lock;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        IInstallService service = IInstallService.Stub.asInterface(binder);
        try {
            String callingPackage = context.getPackageName();
            boolean installApp = service.installApp(callingPackage, packageInfo.packageName, apkFileDescriptor, replaceExisting);
            // The code is stored before notify so that a thread woken from lock.wait() can read
            // it; a true answer neither sets a code nor notifies here.
            if (!installApp) {
                InstallResult.SUCCESS.code = -100003;
                synchronized (lock) {
                    lock.notify();
                }
            }
            // Unbinding and clearing the installing flag happen after a normal return, and after
            // a RemoteException too.
            context.unbindService(this);
            InstallState.installing = false;
        } catch (RemoteException e) {
            e.printStackTrace();
            context.unbindService(this);
            InstallState.installing = false;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
    }
}
