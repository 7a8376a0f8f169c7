/*
 * Restores DatePicker.SavedState by passing the parcel to its constructor, and allocates typed
 * arrays of it.
 */
package com.meizu.common.widget;

import android.os.Parcel;
import android.os.Parcelable;

public final class DatePickerSavedStateCreator implements Parcelable.Creator {
  public DatePickerSavedStateCreator() {}

  @Override
  public final Object createFromParcel(Parcel parcel) {
    return new DatePicker.SavedState(parcel);
  }

  @Override
  public final Object[] newArray(int size) {
    return new DatePicker.SavedState[size];
  }
}
