/*
 * Scroll callback that turns on edge fading. Modes 0 and 1 enable it on the scrolled text view,
 * and any other mode enables it on the whole date picker. onStart does nothing.
 */
package com.meizu.common.widget;

public final class DatePickerFadingCallback implements ScrollTextCallback {
  public final DatePicker picker;
  public final int mode;

  public DatePickerFadingCallback(DatePicker datePicker, int i) {
    mode = i;
    picker = datePicker;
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
