/*
 * A Parcelable value object, filled either from the check reply's JSON by fromJson or from a
 * parcel. writeToParcel and the parcel constructor must list the ten fields in the same order and
 * with the same types; otherwise a read shifts every later field.
 */
package com.meizu.update;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Result of an update check: whether a newer version exists and where and how to fetch it.
 * Travels between the checker, the displays and the service as the intent extra "update_info".
 */
public class UpdateInfo implements Parcelable {
    public boolean mExistsUpdate;
    public String mPackageName;
    public String mVersionName;
    public String mVersionDesc;
    public String mSize;
    public long mSizeByte;
    public String mDigest;
    public int mVerifyMode;
    public String mUpdateUrl;
    public String mUpdateUrl2;

    public UpdateInfo() {
    }

    /**
     * Only mExistsUpdate is set; every string stays null and every number stays 0.
     */
    public static UpdateInfo generateNoUpdateInfo() {
        UpdateInfo info = new UpdateInfo();
        info.mExistsUpdate = false;
        return info;
    }

    /**
     * Reads the "value" object of the check reply. Missing keys keep their defaults.
     */
    public static UpdateInfo fromJson(JSONObject value) {
        UpdateInfo info = new UpdateInfo();
        info.mExistsUpdate = value.optBoolean("existsUpdate", false);
        // A missing key yields the given fallback, so the package name, version, digest and both
        // URLs may be null, while description and size default to empty text. The JSON key
        // "version" fills mVersionName.
        info.mPackageName = value.optString("packageName", null);
        info.mVersionName = value.optString("version", null);
        info.mVersionDesc = value.optString("description", "");
        info.mSize = value.optString("size", "");
        info.mSizeByte = value.optLong("sizeByte", 0L);
        info.mDigest = value.optString("digest", null);
        info.mVerifyMode = value.optInt("verifyMode", 0);
        info.mUpdateUrl = value.optString("updateUrl", null);
        info.mUpdateUrl2 = value.optString("updateUrl2", null);
        return info;
    }

    protected UpdateInfo(Parcel in) {
        // The boolean travels as an int, 1 for true and 0 for false, and any non-zero int reads
        // back as true.
        mExistsUpdate = in.readInt() != 0;
        mPackageName = in.readString();
        mVersionName = in.readString();
        mVersionDesc = in.readString();
        mSize = in.readString();
        mSizeByte = in.readLong();
        mDigest = in.readString();
        mVerifyMode = in.readInt();
        mUpdateUrl = in.readString();
        mUpdateUrl2 = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mExistsUpdate ? 1 : 0);
        dest.writeString(mPackageName);
        dest.writeString(mVersionName);
        dest.writeString(mVersionDesc);
        dest.writeString(mSize);
        dest.writeLong(mSizeByte);
        dest.writeString(mDigest);
        dest.writeInt(mVerifyMode);
        dest.writeString(mUpdateUrl);
        dest.writeString(mUpdateUrl2);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * The platform finds this static CREATOR by name and uses it to rebuild objects and arrays
     * from a parcel.
     */
    public static final Creator<UpdateInfo> CREATOR = new Creator<UpdateInfo>() {
        @Override
        public UpdateInfo createFromParcel(Parcel in) {
            return new UpdateInfo(in);
        }

        @Override
        public UpdateInfo[] newArray(int size) {
            return new UpdateInfo[size];
        }
    };
}
