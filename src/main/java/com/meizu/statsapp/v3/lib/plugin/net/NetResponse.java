/*
 * Holds an HTTP status code and response body and carries them across a Parcel; RpkTask reads code
 * and body to decide whether a config download succeeded.
 */
package com.meizu.statsapp.v3.lib.plugin.net;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.MultiTypeParcelCreator;

import org.json.JSONException;
import org.json.JSONObject;

public class NetResponse implements Parcelable {
    public String body;
    public int code;
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<NetResponse> CREATOR = (Parcelable.Creator) new MultiTypeParcelCreator(10);

    public NetResponse(int i, String str) {
        this.code = i;
        this.body = str;
    }

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // java.lang.Object
    public final String toString() {
        // Builds a JSON object for logging; a JSONException from put is only printed, so the
        // string may lack a field.
        JSONObject object = new JSONObject();
        try {
            object.put("code", this.code);
            object.put("body", this.body);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "[NetResponse] " + object.toString();
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // Writes the int before the string, so any reader must take them back in this order.
        parcel.writeInt(this.code);
        parcel.writeString(this.body);
    }

    public NetResponse() {
    }
}
