/*
 * On each animation frame, computes three offsets from the animated time value and writes them to
 * a SwimmingAnimationView reached through holder.target, then invalidates it. Each offset has its
 * own start, rise duration, fall duration, peak and pair of interpolators. Nothing happens while
 * holder is null. The animator must produce Float values.
 */
package com.meizu.common.widget;

import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

public final class SwimmingAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
  public long delayX;
  public long startY;
  public long durationX;
  public Interpolator interpolatorX;
  public Interpolator interpolatorX2;
  public long startZ;
  public long durationY;
  public Interpolator interpolatorY;
  public long delayY;
  public Interpolator interpolatorY2;
  public long delayZ2;
  public long durationZ;
  public Interpolator interpolatorZ;
  public long delayZ;
  public Interpolator interpolatorZ2;

  public PanelState holder;

  public float startX;
  public float startYValue;
  public float startZValue;

  public SwimmingAnimatorUpdateListener() {
  }

  @Override
  public final void onAnimationUpdate(ValueAnimator valueAnimator) {
    if (holder == null) {
      return;
    }
    float valueAnim = (float) valueAnimator.getAnimatedValue();
    // The fields are passed positionally: startY is the start for X, startZ the start for Y, and
    // delayZ2 the start for Z.
    float interX = interpolate(valueAnim, startY, durationX,
        delayX, startX, interpolatorX, interpolatorX2);
    float interY = interpolate(valueAnim, startZ, durationY,
        delayY, startYValue, interpolatorY, interpolatorY2);
    float interZ = interpolate(valueAnim, delayZ2, durationZ,
        delayZ, startZValue, interpolatorZ, interpolatorZ2);
    setOffsets(interX, interY, interZ);
  }

  // Rises from 0 to the peak over the first duration, then falls back to 0 over the second,
  // wrapping around when the time lies before the offset.
  public static float interpolate(float langDenOffsets, long durationDegrees,
      long durationNanos, long durationMicros, float diffZ2,
      Interpolator interpolator, Interpolator interpolator2) {
    long totalDuration = durationNanos;
    float timeDenOffset = langDenOffsets - durationDegrees;
    float diffZStartZ = 0.0f;
    if (timeDenOffset < diffZStartZ) {
      // A time before the start wraps forward by one full cycle; e.g. start 200, rise 400, fall
      // 600 and time 100 give -100 + 1000 = 900.
      timeDenOffset += (durationNanos + durationMicros);
    }
    // With start 0, rise 400 and peak 10, time 100 yields 10 * interpolator(0.25) on the rise.
    if (timeDenOffset < totalDuration) {
      return (diffZ2 - diffZStartZ) * interpolator.getInterpolation(
          timeDenOffset / totalDuration) + diffZStartZ;
    } else {
      // On the fall, time 700 with rise 400 and fall 600 gives 10 - 10 * interpolator2(0.5),
      // heading back toward 0.
      return (diffZStartZ - diffZ2) * interpolator2.getInterpolation(
          (timeDenOffset - totalDuration) / durationMicros) + diffZ2;
    }
  }

  private void setOffsets(float xOffsets, float yOffsets, float zOffsets) {
    // The cast requires the holder's target to be a SwimmingAnimationView.
    SwimmingAnimationView view = (SwimmingAnimationView) holder.target;
    view.xOffset = xOffsets;
    view.yOffset = yOffsets;
    view.zOffset = zOffsets;
    view.invalidate();
  }
}
