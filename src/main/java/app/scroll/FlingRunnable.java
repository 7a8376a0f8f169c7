/*
 * Drives a fling one animation frame at a time on the OverScroller that the constructor creates
 * and installs on the owning ScrollContainer. Each run advances the scroller. When the content can
 * no longer scroll in the direction set by the sign of flingY, or failing that flingX, the
 * scroller's current velocity goes to ScrollContainer.dispatchFling and the fling is aborted.
 * Otherwise the runnable reposts itself until the scroller finishes.
 */
package app.scroll;

import android.view.View;
import android.widget.OverScroller;

public final class FlingRunnable implements Runnable {
    public int flingX;
    public int flingY;
    public final ScrollContainer owner;

    public FlingRunnable(ScrollContainer owner) {
        this.owner = owner;
        final var scroller = new OverScroller(owner.context);
        owner.scroller = scroller;
    }

    public final void stopFling() {
        final var owner = this.owner;
        if (!owner.scroller.isFinished()) {
            owner.scroller.abortAnimation();
        }
    }

    @Override
    public final void run() {
        final var owner = this.owner;
        if (owner.scroller.computeScrollOffset() && !owner.scroller.isFinished()) {
            boolean canScrollUp = owner.canScrollUp();
            boolean canScrollDown = owner.canScrollDown();
            owner.scroller.getCurrVelocity();

            // The vertical fling reached an edge: hand the remaining velocity over
            if (flingY < 0 && !canScrollUp || flingY > 0 && !canScrollDown) {
                // The sign follows the motion: a start Y of 500 and a current Y of 300 give dir 1
                // and a positive velocity, and motion the other way gives a negative one; true
                // marks the vertical axis.
                int dir = owner.scroller.getStartY() > owner.scroller.getCurrY() ? 1 : 0;
                float velocity = owner.scroller.getCurrVelocity();
                ScrollContainer.dispatchFling(owner, dir == 0 ? -velocity : velocity, true);
                stopFling();
                return;
            }

            // The horizontal fling reached an edge
            View view = owner.view;
            if (flingX < 0 && !view.canScrollHorizontally(-1) || flingX > 0 && !view.canScrollHorizontally(1)) {
                int dir = owner.scroller.getStartX() <= owner.scroller.getCurrX() ? 0 : 1;
                float velocity = owner.scroller.getCurrVelocity();
                ScrollContainer.dispatchFling(owner, dir == 0 ? -velocity : velocity, false);
                stopFling();
                return;
            }

            // Removing first keeps at most one pending post of this runnable.
            owner.view.removeCallbacks(this);
            owner.view.postOnAnimation(this);
        }
    }
}
