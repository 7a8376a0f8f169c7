/*
 * Advances a ViewDragHelper settle animation one frame per run. While settling continues, it
 * reposts itself on the view's animation timeline; once settling stops, it tells the swipe
 * behavior's listener of the dismiss, if this settle was a dismiss.
 */
package swipedismiss;

import android.view.View;

import com.google.android.material.behavior.SwipeDismissBehavior;

import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

public final class SwipeSettleRunnable implements Runnable {

  public final SwipeDismissBehavior swipeBehavior;
  public final ViewDragHelper viewDragHelper;
  public final View view;
  public final boolean dismiss;

  public SwipeSettleRunnable(
      SwipeDismissBehavior swipeBehavior, ViewDragHelper viewDragHelper, View view, boolean dismiss) {
    this.swipeBehavior = swipeBehavior;
    this.viewDragHelper = viewDragHelper;
    this.view = view;
    this.dismiss = dismiss;
  }

  @Override
  public void run() {
    // Reposts itself each animation frame until settling ends, then tells the listener of a
    // dismiss.
    if (viewDragHelper != null && viewDragHelper.continueSettling(true)) {
      ViewCompat.postOnAnimation(view, this);
    } else if (dismiss && swipeBehavior.getListener() != null) {
      swipeBehavior.getListener().onDismiss(view);
    }
  }
}
