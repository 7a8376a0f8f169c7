/*
 * Pairs a drawable with the spring that animates it, so updateDrawableState can find the spring by
 * matching the drawable.
 */
package pressfeedback;

import android.graphics.drawable.Drawable;

import androidx.dynamicanimation.animation.SpringAnimation;

public final class PressTarget {
  public Drawable drawable;

  // Spring
  public SpringAnimation spring;
}
