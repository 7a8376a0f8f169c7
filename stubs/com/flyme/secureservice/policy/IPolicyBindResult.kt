// Stand-in for the system secure service's parcelable (not available here): one piece of data
// bound to an app or account, its service, bind id and whether it is public.
package com.flyme.secureservice.policy

import android.os.Parcel
import android.os.Parcelable

/**
 * There is no CREATOR field, so reading this class from a Parcel throws BadParcelableException.
 */
class IPolicyBindResult(val serverId: Int, val bindId: String, val publicFlag: Int) : Parcelable {
    constructor(source: Parcel) : this(source.readInt(), source.readString().orEmpty(), source.readInt())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(serverId)
        dest.writeString(bindId)
        dest.writeInt(publicFlag)
    }

    override fun describeContents(): Int = 0
}
