/*
 * Plain holder for a gradient drawable along with its fill, stroke, corner radius and padding
 * values.
 */
package com.meizu.common.widget;

import android.graphics.drawable.GradientDrawable;

public final class GradientState {
  public int cornerRadius;
  public int strokeColor;
  public GradientDrawable drawable;
  public int strokeWidth;
  public int fillColor;

  public int padding;
}
