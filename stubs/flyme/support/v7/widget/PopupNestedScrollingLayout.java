package flyme.support.v7.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stands in for the vendor appcompat's popup scrolling layout: a frame that moves its content by
 * an offset.
 */
public class PopupNestedScrollingLayout extends FrameLayout {
  public int offset;

  public PopupNestedScrollingLayout(Context context) {
    super(context);
  }

  public void offsetBy(int dy) {
    offset += dy;
    offsetTopAndBottom(dy);
  }
}
