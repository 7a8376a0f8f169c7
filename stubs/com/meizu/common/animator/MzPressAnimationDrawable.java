package com.meizu.common.animator;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * Stands in for the vendor widget library's press drawable: holds the press scale and alpha that
 * the press listeners animate; draws nothing.
 */
public class MzPressAnimationDrawable extends Drawable {
  public float scale = 1f;
  public int pressAlpha;

  @Override
  public void draw(Canvas canvas) {
  }

  @Override
  public void setAlpha(int alpha) {
    pressAlpha = alpha;
  }

  @Override
  public void setColorFilter(ColorFilter colorFilter) {
  }

  @Override
  public int getOpacity() {
    return PixelFormat.TRANSLUCENT;
  }
}
