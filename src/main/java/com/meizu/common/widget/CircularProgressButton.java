/*
 * Adds to the platform button an accelerate-decelerate interpolator for the morph, read through a
 * static accessor. Its saved state holds the progress plus the indeterminate and
 * configuration-change flags.
 */
package com.meizu.common.widget;

import android.content.Context;
import android.os.Parcel;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Button;

/**
 * A button that morphs into a progress ring; ButtonMorphAnimator drives the morph.
 */
public class CircularProgressButton extends Button {
  public final Interpolator morphInterpolator = new AccelerateDecelerateInterpolator();

  public CircularProgressButton(Context context) {
    super(context);
  }

  /**
   * Static, so the morph animator can read the interpolator from whichever button instance it is
   * given.
   */
  public static Interpolator getMorphInterpolator(CircularProgressButton button) {
    return button.morphInterpolator;
  }

  public static class SavedState extends View.BaseSavedState {
    public int progress;
    public boolean isIndeterminate;
    public boolean isConfigurationChanged;

    public SavedState(Parcel source) {
      super(source);
    }
  }
}
