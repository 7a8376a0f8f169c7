/*
 * Declares the voice assistant service calls and the Binder Stub and Proxy that carry them between
 * processes. A client gets an implementation from Stub.asInterface and calls its methods. The
 * Proxy writes the interface token and the arguments into a Parcel, transacts synchronously and
 * checks the reply for a remote exception. The service extends Stub, whose onTransact checks the
 * token, reads the arguments in the same order and calls the matching method. Transaction codes 1
 * to 7 are the wire contract, so their values and each method's argument order must stay the same
 * on both sides.
 */
package com.meizu.voiceassistant.support;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IVoiceAssistantService extends IInterface {
    /**
     * Interface token shared by the proxy and the stub, and also returned unchanged for the
     * platform's interface query.
     */
    String DESCRIPTOR = "com.meizu.voiceassistant.support.IVoiceAssistantService";

    public abstract class Stub extends Binder implements com.meizu.voiceassistant.support.IVoiceAssistantService {
        /**
         * The codes run without gaps from 1 to 7, and onTransact relies on this range to decide
         * which codes it handles itself.
         */
        static final int TRANSACTION_setFocuses = 1;
        static final int TRANSACTION_registerCallback = 2;
        static final int TRANSACTION_unregisterCallback = 3;
        static final int TRANSACTION_setHintText = 4;
        static final int TRANSACTION_displayPopWindow = 5;
        static final int TRANSACTION_hidePopWindow = 6;
        static final int TRANSACTION_isPopWindowShowing = 7;

        /**
         * Returns null for a null binder, the local object when the binder lives in this process,
         * and a new Proxy around it otherwise.
         */
        public static com.meizu.voiceassistant.support.IVoiceAssistantService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof com.meizu.voiceassistant.support.IVoiceAssistantService) {
                return (com.meizu.voiceassistant.support.IVoiceAssistantService) iin;
            }
            return new Proxy(obj);
        }

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The interface query is answered before any token check, since that transaction
            // carries no token.
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside 1 to 7 go to Binder's default handling.
            if (code < TRANSACTION_setFocuses || code > TRANSACTION_isPopWindowShowing) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_setFocuses:
                    setFocuses(data.readString(), data.readInt());
                    break;
                case TRANSACTION_registerCallback:
                    // The callback arrives as a raw binder and is wrapped with
                    // IVoiceAssistantCallback.Stub.asInterface; a null binder gives a null
                    // callback.
                    registerCallback(data.readString(), IVoiceAssistantCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_unregisterCallback:
                    unregisterCallback(data.readString());
                    break;
                case TRANSACTION_setHintText:
                    setHintText(data.readString(), data.readString());
                    break;
                case TRANSACTION_displayPopWindow:
                    displayPopWindow(data.readString(), data.readStrongBinder());
                    break;
                case TRANSACTION_hidePopWindow:
                    hidePopWindow(data.readStrongBinder());
                    break;
                // Given the range check above, only code 7 reaches this branch. It is the only
                // call whose reply carries a value: 1 for showing and 0 otherwise.
                default:
                    boolean showing = isPopWindowShowing();
                    reply.writeNoException();
                    reply.writeInt(showing ? 1 : 0);
                    return true;
            }
            // Void calls reply with just the no-exception header.
            reply.writeNoException();
            return true;
        }

        public static class Proxy implements com.meizu.voiceassistant.support.IVoiceAssistantService {
            private IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Takes ownership of _data and always recycles it, while the returned reply belongs to
             * the caller, who must recycle it. readException rethrows an exception reported by the
             * service.
             */
            private Parcel call(int code, Parcel _data) throws RemoteException {
                Parcel _reply = Parcel.obtain();
                try {
                    this.mRemote.transact(code, _data, _reply, 0);
                    _reply.readException();
                    return _reply;
                } finally {
                    _data.recycle();
                }
            }

            /**
             * Every request starts with the interface token, matching enforceInterface in the
             * stub.
             */
            private Parcel obtain() {
                Parcel _data = Parcel.obtain();
                _data.writeInterfaceToken(DESCRIPTOR);
                return _data;
            }

            public void setFocuses(String packageName, int focus) throws RemoteException {
                Parcel _data = obtain();
                _data.writeString(packageName);
                _data.writeInt(focus);
                call(TRANSACTION_setFocuses, _data).recycle();
            }

            public void registerCallback(String packageName, IVoiceAssistantCallback callback) throws RemoteException {
                Parcel _data = obtain();
                _data.writeString(packageName);
                // A null callback is sent as a null binder.
                _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                call(TRANSACTION_registerCallback, _data).recycle();
            }

            public void unregisterCallback(String packageName) throws RemoteException {
                Parcel _data = obtain();
                _data.writeString(packageName);
                call(TRANSACTION_unregisterCallback, _data).recycle();
            }

            /**
             * hintText is written before packageName, the reverse of the other calls, which put
             * the package first; the stub reads in this same order.
             */
            public void setHintText(String hintText, String packageName) throws RemoteException {
                Parcel _data = obtain();
                _data.writeString(hintText);
                _data.writeString(packageName);
                call(TRANSACTION_setHintText, _data).recycle();
            }

            public void displayPopWindow(String packageName, IBinder token) throws RemoteException {
                Parcel _data = obtain();
                _data.writeString(packageName);
                _data.writeStrongBinder(token);
                call(TRANSACTION_displayPopWindow, _data).recycle();
            }

            public void hidePopWindow(IBinder token) throws RemoteException {
                Parcel _data = obtain();
                _data.writeStrongBinder(token);
                call(TRANSACTION_hidePopWindow, _data).recycle();
            }

            public boolean isPopWindowShowing() throws RemoteException {
                // The reply is read and then recycled in finally, even if reading fails.
                Parcel _reply = call(TRANSACTION_isPopWindowShowing, obtain());
                try {
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                }
            }
        }
    }

    void setFocuses(String packageName, int focus) throws RemoteException;

    void registerCallback(String packageName, IVoiceAssistantCallback callback) throws RemoteException;

    void unregisterCallback(String packageName) throws RemoteException;

    void setHintText(String hintText, String packageName) throws RemoteException;

    void displayPopWindow(String packageName, IBinder token) throws RemoteException;

    void hidePopWindow(IBinder token) throws RemoteException;

    boolean isPopWindowShowing() throws RemoteException;
}
