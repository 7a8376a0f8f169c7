/*
 * Keeps one reusable Path that is rebuilt from the view's current size and cornerRadius.
 */
package com.meizu.common.widget;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

/**
 * A view with rounded corners; a holds the corner path, rebuilt for the current size by c().
 */
public class SmoothCornerView extends View {
  public final Path a = new Path();
  public float cornerRadius;

  public SmoothCornerView(Context context) {
    super(context);
  }

  /**
   * Rebuilds the corner path; with invalidate set the view is also redrawn.
   */
  public void c(boolean invalidate) {
    // Reset drops the old outline, so calls do not stack rectangles. The size comes from getWidth
    // and getHeight, so a call made before layout builds a 0 by 0 rectangle.
    a.reset();
    a.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), cornerRadius, cornerRadius,
        Path.Direction.CW);
    if (invalidate) {
      invalidate();
    }
  }
}
