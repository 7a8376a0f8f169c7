/*
 * Animation listener for a praise view. Mode 0 reacts to nothing. In any other mode, each finished
 * animation removes the oldest child of the view's animation container and schedules a redraw;
 * start and repeat events are ignored.
 */
package com.meizu.common.widget;

import android.view.animation.Animation;

public final class PraiseViewAnimationListener implements Animation.AnimationListener {
  public final PraiseView view;
  public final int mode;

  public PraiseViewAnimationListener(PraiseView view, int i) {
    this.mode = i;
    this.view = view;
  }

  @Override
  public final void onAnimationEnd(Animation animation) {
    switch (mode) {
      case 0:
        {
          break;
        }
      default:
        {
          // The guard keeps removeViewAt(0) from failing when the container is already empty.
          if (view.animationContainer.getChildCount() >= 1) {
            view.animationContainer.removeViewAt(0);
          }
          // Posting defers the redraw to a later message on the view's thread instead of running
          // it inside the end callback.
          view.post(view::invalidate);
          break;
        }
    }
  }

  @Override
  public final void onAnimationRepeat(Animation animation) {
  }

  @Override
  public final void onAnimationStart(Animation animation) {
    switch (mode) {
      case 0:
        {
          break;
        }
      default:
        {
          break;
        }
    }
  }
}
