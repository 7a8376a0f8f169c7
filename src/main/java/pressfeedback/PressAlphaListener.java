/*
 * Maps a value animator's float value onto the press alpha of a press-animation drawable, then
 * asks the drawable to redraw so the new alpha shows.
 */
package pressfeedback;

import android.animation.ValueAnimator;

import com.meizu.common.animator.MzPressAnimationDrawable;

public final class PressAlphaListener implements ValueAnimator.AnimatorUpdateListener {

  public final int mode;
  public final MzPressAnimationDrawable drawable;

  public PressAlphaListener(MzPressAnimationDrawable drawable, int mode) {
    this.mode = mode;
    this.drawable = drawable;
  }

  @Override
  public void onAnimationUpdate(ValueAnimator valueAnimator) {
    switch (mode) {
      case 0:
        // The animated value must be a Float in 0 to 1; for example 0.8 gives alpha 204, and the
        // int cast truncates toward zero.
        drawable.pressAlpha = (int) (255F * (Float)valueAnimator.getAnimatedValue());
        drawable.invalidateSelf();
        break;
      default:
        drawable.pressAlpha = (int) (255F * (Float)valueAnimator.getAnimatedValue());
        drawable.invalidateSelf();
        break;
    }
  }
}
