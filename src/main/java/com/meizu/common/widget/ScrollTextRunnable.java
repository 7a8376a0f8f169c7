/*
 * Drives the scroll ticks of a ScrollTextView. While scrollStopped is false, each run reposts the
 * view's scrollRunnable 10 ms later, so scrolling continues frame by frame. Once scrolling is
 * stopped, a run only requests a redraw. Mode 0 also invalidates on every tick, and any other mode
 * first refreshes halfWidth.
 */
package com.meizu.common.widget;

public final class ScrollTextRunnable implements Runnable {
  public final ScrollTextView view;
  public final int mode;

  public ScrollTextRunnable(ScrollTextView scrollTextView, int mode) {
    this.mode = mode;
    this.view = scrollTextView;
  }

  @Override
  public final void run() {
    switch (mode) {
      case 0:
        {
          ScrollTextView scrollTextView = view;
          if (scrollTextView.scrollStopped) {
            scrollTextView.postInvalidate();
          } else {
            scrollTextView.postDelayed(scrollTextView.scrollRunnable, 10);
          }
          scrollTextView.postInvalidate();
          break;
        }
      default:
        {
          ScrollTextView scrollTextView = view;
          // Recomputed on each run so a size change is picked up; e.g. a width of 300 gives 150.0.
          scrollTextView.halfWidth = scrollTextView.getWidth() / 2.0f;
          if (scrollTextView.scrollStopped) {
            scrollTextView.postInvalidate();
          } else {
            scrollTextView.postDelayed(scrollTextView.scrollRunnable, 10);
          }
          break;
        }
    }
  }
}
