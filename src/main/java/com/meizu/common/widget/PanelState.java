/*
 * Mutable untyped slot; callers must cast target back to the view type they stored.
 */
package com.meizu.common.widget;

/**
 * Holds the view that an animator listener updates.
 */
public final class PanelState {
  public Object target;
}
