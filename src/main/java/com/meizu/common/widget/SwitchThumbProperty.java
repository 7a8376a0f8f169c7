/*
 * Float property adapter for a Switch's thumb position. It reads the thumbPosition field directly
 * and writes through Switch.updateThumbPosition. The one-argument constructor passes kind 6 to the
 * base, and its second argument depends on whether variant equals 1.
 */
package com.meizu.common.widget;

import bidi.DirectionHeuristicBase;
import support.VariantObject;

public final class SwitchThumbProperty extends DirectionHeuristicBase {
  public SwitchThumbProperty(int variant) {
    super(6, new VariantObject(variant != 1 ? 9 : 10));
  }

  @Override
  public final float getFloatValue(Object switchView) {
    return ((Switch) switchView).thumbPosition;
  }

  @Override
  public final void setValue(Object object, float f) {
    Switch.updateThumbPosition((Switch) object, f);
  }

  // A property has no text direction.
  @Override
  public final boolean defaultIsRtl() {
    return false;
  }

  public SwitchThumbProperty(int kind, Object target) {
    super(kind, target);
  }
}
