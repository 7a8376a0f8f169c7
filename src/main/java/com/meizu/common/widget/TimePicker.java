/*
 * FrameLayout host of time wheels with a SavedState type that only passes its parcel to
 * BaseSavedState.
 */
package com.meizu.common.widget;

import android.content.Context;
import android.os.Parcel;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A time picker of scrolling text wheels.
 */
public class TimePicker extends FrameLayout {
  public TimePicker(Context context) {
    super(context);
  }

  public static class SavedState extends View.BaseSavedState {
    public SavedState(Parcel source) {
      super(source);
    }
  }
}
