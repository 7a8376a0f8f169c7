/*
 * Scroll callback that turns on edge fading. Modes 0 and 1 set it on the scrolled text view, and
 * any other mode sets it on the whole DayTimeDatePicker. onStart is intentionally empty.
 */
package com.meizu.common.widget;

public final class DayTimeDatePickerFadingCallback implements ScrollTextCallback {
  public final DayTimeDatePicker picker;
  public final int mode;

  public DayTimeDatePickerFadingCallback(DayTimeDatePicker dayTimeDatePicker, int mode) {
    this.mode = mode;
    picker = dayTimeDatePicker;
  }

  @Override
  public final void onScroll(ScrollTextView scrollTextView) {
    switch (mode) {
      case 0:
        {
          scrollTextView.setIsDrawFading(true);
          break;
        }
      case 1:
        {
          scrollTextView.setIsDrawFading(true);
          break;
        }
      default:
        {
          picker.setIsDrawFading(true);
          break;
        }
    }
  }

  @Override
  public final void onStart() {
  }
}
