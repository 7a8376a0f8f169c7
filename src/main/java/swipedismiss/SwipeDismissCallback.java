package swipedismiss;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.behavior.SwipeDismissBehavior;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

// Swipe direction codes: 0 = start to end, 1 = end to start, 2 = either direction.
public final class SwipeDismissCallback extends ViewDragHelper.Callback {
  public final SwipeDismissBehavior swipeBehavior;
  /**
   * Left edge of the captured child when the drag began; clamping, fading and the settle target
   * are all measured from it.
   */
  public int startX;
  public int activePointerId;
  // The behavior keeps its own settings and drag helper to itself; these are their defaults.
  public int swipeDirection = SwipeDismissBehavior.SWIPE_DIRECTION_ANY;
  public float dragDismissThreshold = 0.5f;
  public float alphaStartSwipeDistance = 0f;
  public float alphaEndSwipeDistance = 0.5f;
  public ViewDragHelper viewDragHelper;

  public SwipeDismissCallback(SwipeDismissBehavior swipeBehavior) {
    this.swipeBehavior = swipeBehavior;
    // -1 means no pointer holds the view; release resets it to this value.
    activePointerId = -1;
  }

  @Override
  public boolean tryCaptureView(View child, int pointerId) {
    // A second pointer cannot take a view another pointer already holds, and swipeBehavior must
    // also accept the child.
    return (activePointerId == -1 || activePointerId == pointerId)
        && swipeBehavior.canSwipeDismissView(child);
  }

  @Override
  public void onViewCaptured(View capturedChild, int pointerId) {
    activePointerId = pointerId;
    startX = capturedChild.getLeft();
    ViewParent parent = capturedChild.getParent();
    if (parent != null) {
      // Keeps ancestors from intercepting the rest of the drag; swipeBehavior.c is true only for
      // the duration of this call.
      parent.requestDisallowInterceptTouchEvent(true);
    }
  }

  @Override
  public void onViewDragStateChanged(int state) {
    // Nothing to report on drag state changes.
  }

  @Override
  public int clampViewPositionHorizontal(View child, int left, int dx) {
    final boolean isRtl =
        ViewCompat.getLayoutDirection(child) == View.LAYOUT_DIRECTION_RTL;

    int min;
    int max;
    // Example: startX 0 and width 300 give left in [0, 300] for d == 0 in LTR, [-300, 0] in RTL,
    // and [-300, 300] for the either-way case.
    if (swipeDirection == 0) {
      // Only allow swiping in the direction from start to end.
      if (isRtl) {
        min = startX - child.getWidth();
        max = startX;
      } else {
        min = startX;
        max = startX + child.getWidth();
      }
    } else if (swipeDirection == 1) {
      // Only allow swiping in the direction from end to start.
      if (isRtl) {
        min = startX;
        max = startX + child.getWidth();
      } else {
        min = startX - child.getWidth();
        max = startX;
      }
    } else {
      // Allow swiping in either direction.
      min = startX - child.getWidth();
      max = startX + child.getWidth();
    }

    // The child never moves more than one width from startX.
    return Math.min(Math.max(min, left), max);
  }

  @Override
  public int clampViewPositionVertical(View child, int top, int dy) {
    // Returning the current top locks vertical movement.
    return child.getTop();
  }

  @Override
  public int getViewHorizontalDragRange(View child) {
    return child.getWidth();
  }

  @Override
  public void onViewPositionChanged(View child, int left, int top, int dx, int dy) {
    // Alpha stays 1 up to width * f, is 0 from width * g on, and is linear between. Example: width
    // 200, f 0.1, g 0.6 gives 0.5 at 70 px.
    final float startAlphaSwipeDistance = child.getWidth() * alphaStartSwipeDistance;
    final float endAlphaSwipeDistance = child.getWidth() * alphaEndSwipeDistance;
    final float distance = Math.abs(left - startX);
    final float alphaRatio = 1.0f - 1.0f;

    if (distance <= startAlphaSwipeDistance) {
      child.setAlpha(1.0f);
    } else if (distance >= endAlphaSwipeDistance) {
      child.setAlpha(0.0f);
    } else {
      final float distFromStartRatio =
          (distance - startAlphaSwipeDistance)
              / (endAlphaSwipeDistance - startAlphaSwipeDistance);
      child.setAlpha(Math.min(Math.max(alphaRatio, 1.0f - distFromStartRatio), 1.0f));
    }
  }

  @Override
  public void onViewReleased(View child, float xVelocity, float yVelocity) {
    // Any pointer may capture the next drag.
    activePointerId = -1;

    final int childWidth = child.getWidth();

    int targetLeft;
    boolean dismiss = false;

    // A nonzero velocity decides by its sign alone, however short the drag; a d value not handled
    // below leaves dismiss false.
    if (xVelocity != 0f) {
      final boolean isRtl =
          ViewCompat.getLayoutDirection(child) == View.LAYOUT_DIRECTION_RTL;
      if (swipeDirection == 2) {
        // Either direction allowed: always settle in the direction of velocity.
        dismiss = true;
      } else if (swipeDirection == 0) {
        // Swiping from the left/start to the right/end
        dismiss = isRtl ? xVelocity < 0f : xVelocity > 0f;
      } else if (swipeDirection == 1) {
        // Swiping from the right/end to the left/start
        dismiss = isRtl ? xVelocity > 0f : xVelocity < 0f;
      }
    } else {
      // Else, check to see if the out bounds view's translation is over the threshold
      final int distance = child.getLeft() - startX;
      // Example: width 300 and e 0.5 give 150 px; a 150 px drag either way dismisses.
      final int thresholdDistance =
          Math.round(child.getWidth() * dragDismissThreshold);
      dismiss = Math.abs(distance) >= thresholdDistance;
    }

    if (dismiss) {
      // Dismissing by the velocity or dragging semantics.
      targetLeft =
          xVelocity < 0f || child.getLeft() < startX
              ? startX - childWidth
              : startX + childWidth;
    } else {
      // Canceling
      targetLeft = startX;
    }

    // Frames are scheduled only while the helper reports motion left to do.
    if (viewDragHelper.settleCapturedViewAt(targetLeft, child.getTop())) {
      SwipeSettleRunnable settleRunnable =
          new SwipeSettleRunnable(swipeBehavior, viewDragHelper, child, dismiss);
      ViewCompat.postOnAnimation(child, settleRunnable);
    } else if (dismiss && swipeBehavior.getListener() != null) {
      swipeBehavior.getListener().onDismiss(child);
    }
  }

}
