/*
 * Holder for text appearance values: size, text and hint colours, max lines, gravity, and letter
 * and line spacing.
 */
package com.meizu.common.widget;

import android.content.res.ColorStateList;

public final class TextStyle {
  public float textSize;
  public ColorStateList textColor;
  public int maxLines;
  public int gravity;

  public ColorStateList hintColor;
  public float letterSpacing;
  public float lineSpacing;
}
