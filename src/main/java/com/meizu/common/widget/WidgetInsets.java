/*
 * Immutable insets with left and right values set by the caller and top and bottom fixed at zero.
 * Equality, hashing and text form all cover all four values.
 */
package com.meizu.common.widget;

public final class WidgetInsets {
  public final int left;
  public final int top;
  public final int right;
  public final int bottom;

  /**
   * Shared instance with all four insets at zero.
   */
  public static final WidgetInsets EMPTY = new WidgetInsets(0, 0);

  public WidgetInsets(int left, int right) {
    this.left = left;
    this.top = 0;
    this.right = right;
    this.bottom = 0;
  }

  public final boolean equals(Object obj) {
    if (this == obj) {
      return true;
    } else if (obj != null && this.getClass() == obj.getClass()) {
      WidgetInsets insets = (WidgetInsets) obj;
      return this.bottom == insets.bottom && this.left == insets.left &&
          this.right == insets.right && this.top == insets.top;
    } else {
      return false;
    }
  }

  public final int hashCode() {
    // Standard 31-multiplier combination; e.g. left 2, right 3 gives ((2 * 31 + 0) * 31 + 3) * 31
    // + 0 = 59675.
    return (((this.left * 31 + this.top) * 31 + this.right) * 31 + this.bottom);
  }

  public final String toString() {
    return "Insets{left=" + this.left + ", top=" + this.top + ", right=" + this.right + ", bottom=" + this.bottom + "}";
  }
}
