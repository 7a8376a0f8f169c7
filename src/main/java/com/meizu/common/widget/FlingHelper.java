/*
 * Pairs a scroller with a listener that moves content by a delta and is told when motion ends.
 * Both finish hooks reach the same onFinished.
 */
package com.meizu.common.widget;

import android.widget.OverScroller;

/**
 * Runs a fling through a scroller; ScrollHandler passes each step's delta to the listener.
 */
public class FlingHelper {
  public final OverScroller scroller;
  public final Listener listener;
  /**
   * Field initializers run before the constructor body, so ScrollHandler receives this while
   * scroller and listener are still null.
   */
  public final ScrollHandler handler = new ScrollHandler(this);
  public int lastY;

  public FlingHelper(OverScroller scroller, Listener listener) {
    this.scroller = scroller;
    this.listener = listener;
  }

  public void onFlingFinished() {
    listener.onFinished();
  }

  public void onScrollFinished() {
    listener.onFinished();
  }

  public interface Listener {
    void scrollBy(int dy);

    void onFinished();
  }
}
