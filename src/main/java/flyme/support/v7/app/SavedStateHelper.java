/*
 * Holds a lazily created singleton and the parcel-reading logic for PanelState.SavedState.
 * createFromParcel reads a feature id, then an open flag where only 1 means open. It reads the
 * menu Bundle only when the panel is open, so the parcel has to be written in that same order.
 */
package flyme.support.v7.app;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class SavedStateHelper {
    public static SavedStateHelper instance;
    public static final Parcelable.ClassLoaderCreator<Object> sCompatCreator = new SavedStateCallback(null, 2);

    public SavedStateHelper() {
        new ArrayList();
        ArrayList firstCallbacks = new ArrayList();
        SavedStateCallback firstCallback = new SavedStateCallback(this, 0);
        if (!firstCallbacks.contains(firstCallback)) {
            firstCallbacks.add(firstCallback);
        }
        new ArrayList();
        ArrayList secondCallbacks = new ArrayList();
        SavedStateCallback secondCallback = new SavedStateCallback(this, 1);
        if (!secondCallbacks.contains(secondCallback)) {
            secondCallbacks.add(secondCallback);
        }
    }

    public static Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        PanelState.SavedState savedState = new PanelState.SavedState();
        savedState.featureId = parcel.readInt();
        savedState.isOpen = parcel.readInt() == 1;
        if (savedState.isOpen) {
            savedState.menuState = parcel.readBundle(classLoader);
        }
        return savedState;
    }

    public static SavedStateHelper getInstance() {
        // Created on the first call and reused on every later call.
        if (instance == null) {
            instance = new SavedStateHelper();
        }
        return instance;
    }

    /**
     * Returns an array of nulls of the requested length for the creator's array factory.
     */
    public static Object[] newArray(int i) {
        return new PanelState.SavedState[i];
    }

    public SavedStateHelper(int i) {
    }
}
