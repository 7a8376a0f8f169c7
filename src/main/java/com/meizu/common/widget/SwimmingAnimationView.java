/*
 * Holds x, y and z offsets as public fields that an animator writes directly.
 */
package com.meizu.common.widget;

import android.content.Context;
import android.view.View;

/**
 * A view drawn at three animated offsets.
 */
public class SwimmingAnimationView extends View {
  public float xOffset;
  public float yOffset;
  public float zOffset;

  public SwimmingAnimationView(Context context) {
    super(context);
  }
}
