// Stand-in for the navigation library's saved back-stack entry (androidx.navigation is not served
// here): the entry's id, destination, arguments and saved state as read from a parcel.
package androidx.navigation;

import android.os.Bundle;
import android.os.Parcel;

/**
 * Unlike the library class, this one is not Parcelable: it has no CREATOR or writeToParcel.
 */
public final class NavBackStackEntryState {
    public final String id;
    public final int destinationId;
    public final Bundle args;
    public final Bundle savedState;

    public NavBackStackEntryState(Parcel source) {
        id = source.readString();
        destinationId = source.readInt();
        args = source.readBundle(getClass().getClassLoader());
        savedState = source.readBundle(getClass().getClassLoader());
    }
}
