/*
 * Morphs a progress button's background by animating fill colour, stroke colour, corner radius,
 * stroke width and an integer progress value in parallel over one duration, using the button's
 * morph interpolator. Callers set the from/to fields, duration and optional listener before
 * startAnimation(), which reads them at that moment. When the set ends, SwitchableAnimatorListener
 * with kind 0 calls listener.onComplete() if a listener is set.
 */
package com.meizu.common.widget;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import com.meizu.common.drawble.StrokeGradientDrawable;

public final class ButtonMorphAnimator {
  public final CircularProgressButton button;
  public final TextView textView;
  public final StrokeGradientDrawable background;

  public AnimatorSet animatorSet;
  /**
   * Updated on every frame from the progress animator, moving from fromValue to toValue as whole
   * numbers.
   */
  public float currentProgress;

  public AnimationEndCallback listener;

  public int fromValue;
  public int toValue;

  public int fillStartColor;
  public int fillEndColor;

  public int strokeStartColor;
  public int strokeEndColor;

  public float cornerStartRadius;
  public float cornerEndRadius;

  public int strokeStartWidth;
  public int strokeEndWidth;

  public int duration;

  public ButtonMorphAnimator(CircularProgressButton button, TextView textView,
      StrokeGradientDrawable background) {
    this.button = button;
    this.textView = textView;
    this.background = background;
  }

  public final void startAnimation() {
    ValueAnimator progressAnimator = ValueAnimator.ofInt(fromValue, toValue);
    StrokeGradientDrawable strokeGradientDrawable = background;
    GradientDrawable gradientDrawable = strokeGradientDrawable.getGradientDrawable();
    progressAnimator.addUpdateListener(
        animation -> currentProgress = (Integer) animation.getAnimatedValue());
    // ObjectAnimator calls setColor on the GradientDrawable by property name. ArgbEvaluator blends
    // each colour channel separately; animating the packed ints as plain numbers would pass
    // through unrelated colours.
    ValueAnimator colorAnimator = ObjectAnimator.ofInt(gradientDrawable, "color",
        new int[]{fillStartColor, fillEndColor});
    colorAnimator.setEvaluator(new ArgbEvaluator());
    // Stroke colour and width target the StrokeGradientDrawable itself rather than its inner
    // GradientDrawable, so the setters are resolved on that object.
    ValueAnimator strokeColorAnimator =
        ObjectAnimator.ofInt(strokeGradientDrawable, "strokeColor",
            new int[]{strokeStartColor, strokeEndColor});
    strokeColorAnimator.setEvaluator(new ArgbEvaluator());
    ObjectAnimator cornerAnimator =
        ObjectAnimator.ofFloat(gradientDrawable, "cornerRadius",
            new float[]{cornerStartRadius, cornerEndRadius});
    ObjectAnimator strokeWidthAnimator =
        ObjectAnimator.ofInt(strokeGradientDrawable, "strokeWidth",
            new int[]{strokeStartWidth, strokeEndWidth});
    // Each call builds a fresh set and replaces the field, so the field always refers to the most
    // recently started morph.
    animatorSet = new AnimatorSet();
    animatorSet.setInterpolator(CircularProgressButton.getMorphInterpolator(button));
    animatorSet.setDuration(duration);
    animatorSet.playTogether(progressAnimator, colorAnimator, strokeColorAnimator, cornerAnimator,
        strokeWidthAnimator);
    animatorSet.addListener(new SwitchableAnimatorListener(0, this));
    animatorSet.start();
  }
}
