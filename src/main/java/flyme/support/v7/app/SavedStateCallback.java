/*
 * Serves as the Parcelable creator for panel saved state. Every read is passed to the static
 * methods of SavedStateHelper; the class-loader form forwards its loader.
 */
package flyme.support.v7.app;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The creator of a panel's saved state: it reads through {@link SavedStateHelper}'s
 * {@code createFromParcel} and {@code newArray}. {@code kind} tells the instances apart.
 */
public final class SavedStateCallback implements Parcelable.ClassLoaderCreator<Object> {
    public final SavedStateHelper owner;
    public final int kind;

    public SavedStateCallback(SavedStateHelper owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source, ClassLoader loader) {
        return SavedStateHelper.createFromParcel(source, loader);
    }

    @Override
    public Object createFromParcel(Parcel source) {
        // Without a loader, null is passed on.
        return SavedStateHelper.createFromParcel(source, null);
    }

    @Override
    public Object[] newArray(int size) {
        return SavedStateHelper.newArray(size);
    }
}
