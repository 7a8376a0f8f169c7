/*
 * Resizes a drawable around a fixed center on each dynamic-animation update. The animated value is
 * read as a percentage of the width and height given at construction, so 100 restores full size.
 */
package pressfeedback;

import android.graphics.drawable.Drawable;

import androidx.dynamicanimation.animation.DynamicAnimation;

public final class BoundsUpdateListener implements DynamicAnimation.OnAnimationUpdateListener {

  public final Drawable drawable;

  public final float centerX;
  public final int width;
  public final float centerY;
  public final int height;

  public BoundsUpdateListener(Drawable drawable,
      float pivotX, int w, float pivotY, int h) {
    this.drawable = drawable;
    centerX = pivotX;
    width = w;
    centerY = pivotY;
    height = h;
  }

  @Override
  public void onAnimationUpdate(DynamicAnimation animation, float scaleXy, float velocity) {
    // Example: width 200 and value 90 give a half-width of 90, so with centerX 150 the bounds span
    // 60 to 240.
    float newHalfWidth = (width / 2f) * (scaleXy / 100f);
    int left = Math.round(centerX - newHalfWidth);
    float newHalfHeight = (height / 2f) * (scaleXy / 100f);
    int top = Math.round(centerY - newHalfHeight);
    int right = Math.round(centerX + newHalfWidth);
    int bottom = Math.round(centerY + newHalfHeight);
    drawable.setBounds(left, top, right, bottom);
  }
}
