/*
 * Drives a press effect on one view. Two springs that share one SpringForce move scale X and Y
 * toward a target on press and back to 1 on release, while an alpha animator fades between full
 * opacity and a target. initialize must run before startAnimation, reverseAnimation or
 * setAlphaTarget, since it creates the springs, holder and animator they use.
 */
package pressfeedback;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.Interpolator;

import androidx.core.view.animation.PathInterpolatorCompat;
import androidx.dynamicanimation.animation.SpringForce;
import androidx.dynamicanimation.animation.SpringAnimation;

public final class PressAnimationController {
  /**
   * Cubic bezier easing used only by the alpha fade; the springs follow their own physics.
   */
  public static final Interpolator INTERPOLATOR = PathInterpolatorCompat.create(0.4f, 0f, 0.58f, 1f);

  public final View view;

  public int duration;
  public float alphaTarget;
  public float scaleXTarget;
  public float scaleYTarget;

  public SpringAnimation scaleXSpring;
  public SpringAnimation scaleYSpring;
  public ObjectAnimator alphaAnimator;
  public PropertyValuesHolder alphaValues;

  public PressAnimationController(View view) {
    this.view = view;
  }

  public void initialize() {
    duration = 200;
    alphaTarget = 0.8f;
    scaleXTarget = 0.9f;
    scaleYTarget = 0.9f;

    SpringForce config = new SpringForce();
    config.setDampingRatio(0.9f);
    config.setStiffness(250f);
    scaleXSpring = new SpringAnimation(view, SpringAnimation.SCALE_X);
    scaleXSpring.setSpring(config);
    scaleYSpring = new SpringAnimation(view, SpringAnimation.SCALE_Y);
    scaleYSpring.setSpring(config);

    // The holder is kept so setAlphaTarget can later replace its end value without building a new
    // animator.
    alphaValues = PropertyValuesHolder.ofFloat("alpha", 1f, alphaTarget);
    alphaAnimator = ObjectAnimator.ofPropertyValuesHolder(view, alphaValues);
    alphaAnimator.setInterpolator(INTERPOLATOR);
    alphaAnimator.setDuration(duration);
  }

  public void reverseAnimation() {
    // 按下后释放
    scaleXSpring.getSpring().setFinalPosition(1f);
    scaleYSpring.getSpring().setFinalPosition(1f);
    scaleXSpring.start();
    scaleYSpring.start();
    // reverse plays the fade back toward full opacity, starting from where the fade currently is.
    alphaAnimator.reverse();
  }

  public void startAnimation() {
    // 按下
    scaleXSpring.cancel();
    scaleYSpring.cancel();
    scaleXSpring.getSpring().setFinalPosition(scaleXTarget);
    scaleYSpring.getSpring().setFinalPosition(scaleYTarget);
    scaleXSpring.start();
    scaleYSpring.start();
    alphaAnimator.start();
  }

  public void setAlphaTarget(float alpha) {
    alphaTarget = alpha;
    // Only the end value changes; the fade still starts at 1, and the new values go back into the
    // existing animator.
    alphaValues.setFloatValues(1f, alpha);
    alphaAnimator.setValues(alphaValues);
  }
}
