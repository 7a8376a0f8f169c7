/*
 * Two clipping strategies: clip to a path, or clear pixels.
 */
package com.meizu.common.widget;

public enum ClipMode {
  ClipPath,
  ClearPixel
}
