/*
 * Keeps the thumb position in a field. The static updater stores a new value and invalidates, so
 * the thumb redraws at the new spot.
 */
package com.meizu.common.widget;

import android.content.Context;
import android.widget.CompoundButton;

/**
 * A switch whose thumb position (0 off to 1 on) is animated through SwitchThumbProperty.
 */
public class Switch extends CompoundButton {
  public float thumbPosition;

  public Switch(Context context) {
    super(context);
  }

  public static void updateThumbPosition(Switch view, float position) {
    view.thumbPosition = position;
    view.invalidate();
  }
}
