/*
 * Parcelable holder for a remote result callback and a result code, which lets the callback binder
 * travel across processes.
 */
package com.meizu.update.iresponse;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.MultiTypeParcelCreator;
import android.os.RemoteException;

public class MzUpdateResponse implements Parcelable {
    public IMzUpdateResponse callback;
    public int resultCode = 0;

    public MzUpdateResponse(IMzUpdateResponse.Stub callback) {
        this.callback = callback;
    }

    public MzUpdateResponse() {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    /**
     * Passes the given code, not the resultCode field, to the callback; a RemoteException is only
     * printed.
     */
    public final void reportInstallResult(int resultCode) {
        try {
            this.callback.onInstallResult(resultCode, null);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void writeToParcel(Parcel dest, int i) {
        // The binder is written before the int, so a reader must take them in that order; callback
        // must be non-null here or asBinder() fails.
        dest.writeStrongBinder(this.callback.asBinder());
        dest.writeInt(this.resultCode);
    }

    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<MzUpdateResponse> CREATOR = (Parcelable.Creator) new MultiTypeParcelCreator(14);
}
