/*
 * Declares the cross-process install call and its Binder plumbing. Clients obtain an
 * implementation through Stub.asInterface: a binder in the same process is used directly, and a
 * remote one is wrapped in Proxy, which writes the arguments into a Parcel and blocks on transact.
 * The service side extends Stub, whose onTransact reads the arguments back in the same order and
 * calls installApp. Both sides must agree on the descriptor and on the field order of the parcel.
 */
package com.meizu.update.install;

import android.content.res.AssetFileDescriptor;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Interface of the system updater's EXTERNAL_INSTALL service, written as an AIDL interface would
 * generate it. installApp hands over the APK as a descriptor; the updater answers with the
 * broadcast "&lt;pkg&gt;.FLYME_ACTION_INSTALL_CALLBACK".
 */
public interface IInstallService extends IInterface {
    boolean installApp(String callingPackage, String packageName, AssetFileDescriptor apk, boolean shouldNotify) throws RemoteException;

    abstract class Stub extends Binder implements IInstallService {
        /**
         * Written as the interface token by the proxy and checked by enforceInterface in the stub;
         * a mismatch makes the call fail.
         */
        private static final String DESCRIPTOR = "com.meizu.flyme.update.IInstallService";
        static final int TRANSACTION_installApp = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object when the binder lives in this process,
         * and a new Proxy otherwise.
         */
        public static IInstallService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IInstallService) {
                return (IInstallService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_installApp) {
                data.enforceInterface(DESCRIPTOR);
                String callingPackage = data.readString();
                String packageName = data.readString();
                // A leading int marks whether the descriptor follows: 0 means null, and anything
                // else means a parcelled AssetFileDescriptor comes next.
                AssetFileDescriptor apk = data.readInt() != 0 ? AssetFileDescriptor.CREATOR.createFromParcel(data) : null;
                boolean shouldNotify = data.readInt() != 0;
                boolean result = installApp(callingPackage, packageName, apk, shouldNotify);
                // The reply holds a no-exception header and then 1 or 0, matching readException
                // and readInt in the proxy.
                reply.writeNoException();
                reply.writeInt(result ? 1 : 0);
                return true;
            }
            // Unknown codes, including the interface query, go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static final class Proxy implements IInstallService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean installApp(String callingPackage, String packageName, AssetFileDescriptor apk, boolean shouldNotify) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(callingPackage);
                    data.writeString(packageName);
                    // The null-flag int written before the object mirrors the read in onTransact.
                    if (apk != null) {
                        data.writeInt(1);
                        apk.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeInt(shouldNotify ? 1 : 0);
                    remote.transact(TRANSACTION_installApp, data, reply, 0);
                    // Rethrows an exception reported by the remote side before the boolean is
                    // read.
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    // Both parcels go back to the pool even if transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
