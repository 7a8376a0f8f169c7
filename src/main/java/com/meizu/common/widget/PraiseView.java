/*
 * Creates its inner container in the constructor, so animationContainer is attached before any
 * praise runs.
 */
package com.meizu.common.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A praise (like) button; each praise plays in a child of animationContainer that is removed when
 * its animation ends.
 */
public class PraiseView extends FrameLayout {
  public final FrameLayout animationContainer;

  public PraiseView(Context context) {
    super(context);
    animationContainer = new FrameLayout(context);
    addView(animationContainer);
  }
}
