/*
 * Declares the two result callbacks and their Binder plumbing. Stub.asInterface returns the local
 * object in the same process and a Proxy otherwise. Both proxy methods go through one call helper,
 * and onTransact decodes both codes with one shared layout: interface token, int result, then a
 * null-flag int and an optional Bundle. Calls use flags 0, so the caller blocks until the
 * receiving side's method returns.
 */
package com.meizu.update.iresponse;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback of the update service to a display, written as an AIDL interface would generate it:
 * download result (0 done, 1 failed or cancelled, 2 no info) and install result (0 done,
 * 2 failed, 3 handed to the system installer).
 */
public interface IMzUpdateResponse extends IInterface {
    void onDownloadResult(int code, Bundle data) throws RemoteException;

    void onInstallResult(int code, Bundle data) throws RemoteException;

    abstract class Stub extends Binder implements IMzUpdateResponse {
        private static final String DESCRIPTOR = "com.meizu.update.iresponse.IMzUpdateResponse";
        static final int TRANSACTION_onDownloadResult = IBinder.FIRST_CALL_TRANSACTION;
        /**
         * The codes are consecutive from FIRST_CALL_TRANSACTION, and onTransact tells the two
         * calls apart only by these values.
         */
        static final int TRANSACTION_onInstallResult = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IMzUpdateResponse asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IMzUpdateResponse) {
                return (IMzUpdateResponse) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Both codes carry the same fields, so the reading is shared and only the dispatched
            // method differs.
            if (code == TRANSACTION_onDownloadResult || code == TRANSACTION_onInstallResult) {
                data.enforceInterface(DESCRIPTOR);
                int result = data.readInt();
                // A zero flag means the caller passed a null Bundle, and the handler then receives
                // null.
                Bundle bundle = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
                if (code == TRANSACTION_onDownloadResult) {
                    onDownloadResult(result, bundle);
                } else {
                    onInstallResult(result, bundle);
                }
                // The reply holds only the no-exception header, because neither callback returns
                // data.
                reply.writeNoException();
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static final class Proxy implements IMzUpdateResponse {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Shared by both callbacks: code chooses the remote method, while result and bundle
             * are the payload. The parcels are recycled in finally even when transact throws.
             */
            private void call(int code, int result, Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(result);
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(code, data, reply, 0);
                    // Rethrows an exception reported by the remote handler.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onDownloadResult(int code, Bundle data) throws RemoteException {
                call(TRANSACTION_onDownloadResult, code, data);
            }

            @Override
            public void onInstallResult(int code, Bundle data) throws RemoteException {
                call(TRANSACTION_onInstallResult, code, data);
            }
        }
    }
}
