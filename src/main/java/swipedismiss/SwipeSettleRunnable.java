package swipedismiss;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import viewcompat.ViewPostCompat;

public final class SwipeSettleRunnable implements Runnable {

  public final SwipeDismissBehavior swipeBehavior;
  public final View view;

  public SwipeSettleRunnable(
      SwipeDismissBehavior swipeBehavior, View view, boolean dismiss) {
    this.swipeBehavior = swipeBehavior;
    this.view = view;
  }

  @Override
  public void run() {
    // Reposts itself each animation frame until settling ends, or stops at once if swipeBehavior.a
    // is null.
    if (swipeBehavior.a != null && swipeBehavior.a.continueSettling()) {
      ViewPostCompat.postOnAnimation(view, this);
    }
  }
}
