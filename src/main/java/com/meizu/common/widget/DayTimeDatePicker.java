/*
 * FrameLayout host of day-and-time wheels that keeps one fading flag and a SavedState type used
 * for instance-state restore.
 */
package com.meizu.common.widget;

import android.content.Context;
import android.os.Parcel;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A picker of scrolling text wheels; fading applies to all of them.
 */
public class DayTimeDatePicker extends FrameLayout {
  public boolean drawFading;

  public DayTimeDatePicker(Context context) {
    super(context);
  }

  public void setIsDrawFading(boolean fading) {
    // Stores the flag and then invalidates, so the next draw uses the new setting.
    drawFading = fading;
    invalidate();
  }

  public static class SavedState extends View.BaseSavedState {
    public SavedState(Parcel source) {
      super(source);
    }
  }
}
