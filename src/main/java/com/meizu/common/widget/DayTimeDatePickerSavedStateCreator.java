/*
 * Restores DayTimeDatePicker.SavedState by passing the parcel to its constructor, and allocates
 * typed arrays of it.
 */
package com.meizu.common.widget;

import android.os.Parcel;
import android.os.Parcelable;

public final class DayTimeDatePickerSavedStateCreator implements Parcelable.Creator {
  public DayTimeDatePickerSavedStateCreator() {}

  @Override
  public final Object createFromParcel(Parcel parcel) {
    return new DayTimeDatePicker.SavedState(parcel);
  }

  @Override
  public final Object[] newArray(int size) {
    return new DayTimeDatePicker.SavedState[size];
  }
}
