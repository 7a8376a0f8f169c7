/*
 * Enumerates the four states a progress button can be in.
 */
package com.meizu.common.widget;

public enum ButtonState {
  PROGRESS, IDLE, COMPLETE, ERROR;

  ButtonState() {}
}
