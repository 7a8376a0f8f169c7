/*
 * Attaches a press-to-shrink effect to a view. attach builds X and Y scale springs, makes the view
 * clickable, removes color change or ripple from a state-list or ripple background, and installs a
 * touch listener that drives the springs. Spring starts go through runSpringAnimations, which
 * posts them to the main looper. updateDrawableState sends the springs of registered drawable
 * targets to a percentage scale: 90 when pressed, 100 when released.
 */
package pressfeedback;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import compat.helper.CompatView;

import java.util.ArrayList;

import androidx.dynamicanimation.animation.SpringForce;
import androidx.dynamicanimation.animation.SpringAnimation;
import tasks.PressRunnable;

public final class PressFeedbackController {
  /**
   * Scale both springs are aimed at on touch down.
   */
  public final float pressedScale;
  /**
   * Drawable targets that updateDrawableState matches by identity; callers fill it, since this
   * class never adds to it.
   */
  public final ArrayList<PressTarget> states = new ArrayList<>();

  public View view;
  public boolean useHardwareLayer;

  public PressFeedbackController() {
    pressedScale = 0.9f;
  }

  public void attach(View v) {
    // A null view is ignored, and any earlier view stays attached.
    if (v == null)
      return;

    view = v;

    SpringForce config = new SpringForce();
    config.setDampingRatio(0.9f);
    config.setStiffness(250f);
    SpringAnimation scaleXSpring = new SpringAnimation(view, SpringAnimation.SCALE_X);
    scaleXSpring.setSpring(config);
    SpringAnimation scaleYSpring = new SpringAnimation(view, SpringAnimation.SCALE_Y);
    scaleYSpring.setSpring(config);

    if (!view.isClickable()) {
      // Always clickable.
      view.setClickable(true);
    }

    Drawable background = view.getBackground();
    // The first pass finds the default color: the first GradientDrawable among entries with a null
    // or empty state set.
    if (background instanceof StateListDrawable) {
      // Press static effect.
      int color = 0;
      StateListDrawable stateDrawable = (StateListDrawable) background;
      int count = stateDrawable.getStateCount();
      for (int index = 0; index < count; index++) {
        int[] stateSet = stateDrawable.getStateSet(index);
        if (stateSet == null || stateSet.length == 0) {
          Drawable state = stateDrawable.getStateDrawable(index);
          if (state instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = (GradientDrawable)state;
            // Zero means not found, so a fully transparent default color leaves the pressed
            // entries unchanged.
            if (color == 0) {
              color = gradientDrawable.getColor().getDefaultColor();
            }
          }
        }
      }

      if (color != 0) {
        // The second pass paints every pressed-state GradientDrawable in the default color, so
        // pressing changes no color and the scale is the only feedback.
        for (int index = 0; index < count; index++) {
          int[] stateSet = stateDrawable.getStateSet(index);
          if (stateSet == null || stateSet.length == 0) {
            continue;
          }

          for (int state : stateSet) {
            if (state == android.R.attr.state_pressed) {
              Drawable pressedDrawable = stateDrawable.getStateDrawable(index);
              if (pressedDrawable instanceof GradientDrawable) {
                ((GradientDrawable) pressedDrawable).setColor(color);
              }
            }
          }
        }
      }
    } else if (background instanceof RippleDrawable) {
      // Disable ripple.
      ((RippleDrawable) background).setColor(ColorStateList.valueOf(0));
    }

    // 自建开关等View内置动画，不主动设置
    useHardwareLayer = !(view instanceof CompatView);
    // Each attach call builds new springs and a new listener, replacing the previous touch
    // listener.
    view.setOnTouchListener(new PressTouchListener(this, scaleXSpring, scaleYSpring));
  }

  public void updateDrawableState(Drawable drawable, boolean pressed) {
    // A drawable listed more than once has each of its springs started.
    for (PressTarget target : states) {
      if (drawable == target.drawable) {
        SpringAnimation spring = target.spring;
        if (pressed) {
          spring.getSpring().setFinalPosition(90f);
          runSpringAnimations(spring, null);
        } else {
          spring.getSpring().setFinalPosition(100f);
          runSpringAnimations(spring, null);
        }
      }
    }
  }

  public void runSpringAnimations(SpringAnimation scaleXSpring, SpringAnimation scaleYSpring) {
    // A new Handler on the main looper posts the start, so springs run on the UI thread even when
    // called from elsewhere; the constant 4 is passed to the runnable as is.
    new Handler(Looper.getMainLooper()).post(new PressRunnable(this, scaleXSpring, scaleYSpring, 4));
  }
}
