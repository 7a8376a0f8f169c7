/*
 * One animator listener class serving several targets, chosen by kind. Kinds 0 and 1 treat the
 * target as a ButtonMorphAnimator and call its completion callback, if one is set, when the
 * animation ends. Any other kind treats the target as an AnimLoadFooterView and hides both
 * indicators at start and at end. The target's type must match kind, or the cast throws.
 */
package com.meizu.common.widget;

import android.animation.Animator;

import com.meizu.ptrpullrefreshlayout.footer.AnimLoadFooterView;

public final class SwitchableAnimatorListener implements Animator.AnimatorListener {
  public final int kind;
  public final Object target;

  public SwitchableAnimatorListener(int kind, Object target) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final void onAnimationCancel(Animator animator) {}

  @Override
  public final void onAnimationEnd(Animator animator) {
    // Android also delivers onAnimationEnd after a cancel, so a cancelled morph still reports
    // completion.
    switch (kind) {
      case 0:
        {
          ButtonMorphAnimator animator1 = (ButtonMorphAnimator) target;
          // The completion callback is optional; without one, the end of the animation is simply
          // ignored.
          if (animator1.listener != null) {
            animator1.listener.onComplete();
          }
          break;
        }
      case 1:
        {
          AnimationEndCallback listener = ((ButtonMorphAnimator) target).listener;
          if (listener != null) {
            listener.onComplete();
          }
          break;
        }
      default:
        {
          AnimLoadFooterView animLoadFooterView = (AnimLoadFooterView) target;
          // Alpha 0 makes both indicators fully transparent.
          animLoadFooterView.firstIndicator.setAlpha(0);
          animLoadFooterView.secondIndicator.setAlpha(0);
          break;
        }
    }
  }

  @Override
  public final void onAnimationRepeat(Animator animator) {}

  @Override
  public final void onAnimationStart(Animator animator) {
    switch (kind) {
      case 0:
      case 1:
        {
          break;
        }
      default:
        {
          AnimLoadFooterView animLoadFooterView = (AnimLoadFooterView) target;
          animLoadFooterView.firstIndicator.setAlpha(0);
          animLoadFooterView.secondIndicator.setAlpha(0);
          break;
        }
    }
  }
}
