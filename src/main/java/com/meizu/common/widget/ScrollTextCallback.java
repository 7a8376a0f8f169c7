/*
 * Listener contract: onStart when scrolling begins, and onScroll with the wheel on each step.
 */
package com.meizu.common.widget;

/**
 * Told when a ScrollTextView starts and scrolls.
 */
public interface ScrollTextCallback {
  void onScroll(ScrollTextView scrollTextView);

  void onStart();
}
