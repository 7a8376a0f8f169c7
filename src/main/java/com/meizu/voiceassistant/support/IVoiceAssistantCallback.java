/*
 * Binder callback interface with two one-argument calls, success and failure, each carrying an
 * optional Intent. Stub is the receiving side: it unpacks incoming transactions and calls the
 * implementer's methods. Proxy is the sending side: it packs the same layout into a Parcel and
 * calls transact on the remote binder. In that layout the interface token comes first, then an int
 * flag that is nonzero when an Intent follows, then the Intent itself. Default does nothing and
 * returns no binder.
 */
package com.meizu.voiceassistant.support;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IVoiceAssistantCallback extends IInterface {
    String DESCRIPTOR = "com.meizu.voiceassistant.support.IVoiceAssistantCallback";

    public abstract class Stub extends Binder implements com.meizu.voiceassistant.support.IVoiceAssistantCallback {
        /**
         * Transaction codes shared by Stub and Proxy; 1 is IBinder.FIRST_CALL_TRANSACTION, so both
         * codes fall in the range checked against the interface token.
         */
        static final int TRANSACTION_onFailure = 2;
        static final int TRANSACTION_onSuccess = 1;

        /**
         * Returns null for a null binder, the local Stub itself when the binder lives in this
         * process, and otherwise a Proxy that marshals each call.
         */
        public static com.meizu.voiceassistant.support.IVoiceAssistantCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = (IInterface) obj.queryLocalInterface(com.meizu.voiceassistant.support.IVoiceAssistantCallback.DESCRIPTOR);
            if (iin == null || !(iin instanceof com.meizu.voiceassistant.support.IVoiceAssistantCallback)) {
                return new com.meizu.voiceassistant.support.IVoiceAssistantCallback.Stub.Proxy(obj);
            }
            return (com.meizu.voiceassistant.support.IVoiceAssistantCallback) iin;
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            Intent _arg0;
            // For user call codes the caller's token must match DESCRIPTOR, or enforceInterface
            // throws before any argument is read.
            if (code >= TRANSACTION_onSuccess && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(com.meizu.voiceassistant.support.IVoiceAssistantCallback.DESCRIPTOR);
            }
            // Answers a descriptor query with the interface name, so a remote side can learn which
            // interface this binder serves.
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(com.meizu.voiceassistant.support.IVoiceAssistantCallback.DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_onSuccess /*1*/:

                    // Reads the presence flag written by Proxy; zero means the caller passed a
                    // null Intent and no Intent data follows.
                    _arg0 = data.readInt() != 0 ? (Intent) Intent.CREATOR.createFromParcel(data) : null;
                    onSuccess(_arg0);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onFailure /*2*/:

                    _arg0 = data.readInt() != 0 ? (Intent) Intent.CREATOR.createFromParcel(data) : null;
                    onFailure(_arg0);
                    reply.writeNoException();
                    return true;
            }


            // Codes this interface does not define go to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
        }

        public Stub() {
            // Registering here makes queryLocalInterface return this object, which is how
            // asInterface skips the Proxy in-process.
            attachInterface(this, com.meizu.voiceassistant.support.IVoiceAssistantCallback.DESCRIPTOR);
        }

        public static class Proxy implements com.meizu.voiceassistant.support.IVoiceAssistantCallback {
            private IBinder mRemote;

            public Proxy(IBinder remote) {

                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return com.meizu.voiceassistant.support.IVoiceAssistantCallback.DESCRIPTOR;
            }

            public void onSuccess(Intent intent) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(com.meizu.voiceassistant.support.IVoiceAssistantCallback.DESCRIPTOR);
                    if (intent != null) {
                        _data.writeInt(TRANSACTION_onSuccess);
                        intent.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    // Flags 0 makes the call wait for the reply; readException rethrows an
                    // exception that the receiver wrote instead of writeNoException.
                    this.mRemote.transact(TRANSACTION_onSuccess, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Recycled in finally so both parcels go back to the pool even when transact
                    // throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onFailure(Intent intent) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(com.meizu.voiceassistant.support.IVoiceAssistantCallback.DESCRIPTOR);
                    if (intent != null) {
                        // The presence flag reuses the constant 1; the receiver only checks that
                        // it is nonzero.
                        _data.writeInt(TRANSACTION_onSuccess);
                        intent.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    this.mRemote.transact(TRANSACTION_onFailure, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    class Default implements com.meizu.voiceassistant.support.IVoiceAssistantCallback {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onFailure(Intent intent) throws RemoteException {
        }

        @Override
        public void onSuccess(Intent intent) throws RemoteException {
        }
    }

    void onFailure(Intent intent) throws RemoteException;

    void onSuccess(Intent intent) throws RemoteException;
}
