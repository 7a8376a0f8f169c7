/*
 * Built once at class load, this table maps each ClipMode ordinal to a switch case: 1 for ClipPath
 * and 2 for ClearPixel.
 */
package com.meizu.common.widget;

public abstract class ClipModeSwitchMap {
  public static final int[] $EnumSwitchMapping$0;

  static {
    int[] mapping = new int[ClipMode.values().length];
    mapping[ClipMode.ClipPath.ordinal()] = 1;
    mapping[ClipMode.ClearPixel.ordinal()] = 2;
    $EnumSwitchMapping$0 = mapping;
  }
}
