/*
 * Single-method callback that SwitchableAnimatorListener invokes when a morph animation ends.
 */
package com.meizu.common.widget;

public interface AnimationEndCallback {
  void onComplete();
}
