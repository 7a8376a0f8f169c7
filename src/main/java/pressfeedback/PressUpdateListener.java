/*
 * One spring update listener serves three kinds of target, chosen by kind. Kind 0 scales a
 * press-animation drawable, kind 1 replaces pending messages on a handler, and any other kind
 * moves a popup layout. target must match the type its kind expects, or the cast throws
 * ClassCastException.
 */
package pressfeedback;

import android.os.Handler;

import com.meizu.common.animator.MzPressAnimationDrawable;
import com.meizu.common.widget.HandlerHolder;

import flyme.support.v7.widget.PopupNestedScrollingLayout;

import androidx.dynamicanimation.animation.DynamicAnimation;

public final class PressUpdateListener implements DynamicAnimation.OnAnimationUpdateListener {

  public final int kind;
  public final Object target;

  public PressUpdateListener(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public void onAnimationUpdate(DynamicAnimation animation, float value, float velocity) {
    switch (kind) {
      case 0: {
        MzPressAnimationDrawable drawable = (MzPressAnimationDrawable) target;
        // The spring value is a percentage: 90 gives a scale of 0.9.
        drawable.scale = value / 100f;
        drawable.invalidateSelf();
        break;
      }
      case 1: {
        final Handler handler = ((HandlerHolder) target).owner.handler;
        // Removing messages 0 to 2 before sending 2 leaves one pending message 2 per update
        // instead of a growing queue.
        handler.removeMessages(0);
        handler.removeMessages(1);
        handler.removeMessages(2);
        handler.sendEmptyMessage(2);
        break;
      }
      default: {
        PopupNestedScrollingLayout that = (PopupNestedScrollingLayout) target;
        int translationY = (int) value;
        // offsetBy takes a delta, so subtracting the current offset moves the layout to the spring
        // value; for example, value 30.7 with offset 10 truncates to 30 and shifts by 20.
        that.offsetBy(translationY - that.offset);
        break;
      }
    }
  }
}
