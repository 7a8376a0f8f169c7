/*
 * Keeps the wheel's scrolling state in public fields that its runnable and owners read.
 */
package com.meizu.common.widget;

import android.content.Context;
import android.view.View;

/**
 * A scrolling text wheel: its runnable redraws it every 10 ms until scrolling stops.
 */
public class ScrollTextView extends View {
  public boolean scrollStopped;
  /**
   * Built during field initialization, before the constructor body runs, with this view passed in.
   */
  public Runnable scrollRunnable = new ScrollTextRunnable(this, 0);
  public float halfWidth;
  public boolean drawFading;

  public ScrollTextView(Context context) {
    super(context);
  }

  public void setIsDrawFading(boolean fading) {
    // Invalidates so the new fading setting applies on the next draw.
    drawFading = fading;
    invalidate();
  }
}
