/*
 * Restores TimePicker.SavedState by passing the parcel to its constructor, and allocates typed
 * arrays of it.
 */
package com.meizu.common.widget;

import android.os.Parcel;
import android.os.Parcelable;

public final class TimePickerSavedStateCreator implements Parcelable.Creator {
  public TimePickerSavedStateCreator() {}

  @Override
  public final Object createFromParcel(Parcel parcel) {
    return new TimePicker.SavedState(parcel);
  }

  @Override
  public final Object[] newArray(int size) {
    return new TimePicker.SavedState[size];
  }
}
