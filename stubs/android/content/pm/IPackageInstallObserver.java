// Stand-in for the framework's hidden IPackageInstallObserver (gone from API 35): the old install
// observer binder, with only the callback its one implementer uses.
package android.content.pm;

import android.os.Binder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPackageInstallObserver extends IInterface {
    void packageInstalled(String packageName, int returnCode) throws RemoteException;

    /**
     * This Stub has no onTransact, unlike the framework Stub, so binder calls never reach
     * packageInstalled.
     */
    abstract class Stub extends Binder implements IPackageInstallObserver {
        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
