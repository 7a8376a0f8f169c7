/*
 * Rebuilds CircularProgressButton.SavedState from a parcel, then reads progress and two boolean
 * flags stored as ints.
 */
package com.meizu.common.widget;

import android.os.Parcel;
import android.os.Parcelable;

public final class CircularProgressButtonSavedStateCreator implements Parcelable.Creator {
  public CircularProgressButtonSavedStateCreator() {}

  @Override
  public final Object createFromParcel(Parcel parcel) {
    CircularProgressButton.SavedState savedState = new CircularProgressButton.SavedState(parcel);
    savedState.progress = parcel.readInt();
    // Only the value 1 reads as true, and the reads must follow the order in which the state was
    // written.
    savedState.isIndeterminate = parcel.readInt() == 1;
    savedState.isConfigurationChanged = parcel.readInt() == 1;
    return savedState;
  }

  @Override
  public final Object[] newArray(int size) {
    return new CircularProgressButton.SavedState[size];
  }
}
