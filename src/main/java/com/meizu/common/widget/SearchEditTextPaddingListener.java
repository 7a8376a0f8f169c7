/*
 * Runs once just before the search field is first drawn and widens its start padding under
 * enlarged font scales so the text clears an icon on its left. It scans the parent's children for
 * the first ImageFontCompatView that begins in the field's left half, and records that icon's
 * distance from the field and its width. Padding changes only when such an icon exists and
 * fontScale is above 1.
 */
package com.meizu.common.widget;

import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.meizu.flyme.agentstore.R;

public final class SearchEditTextPaddingListener implements ViewTreeObserver.OnPreDrawListener {
  public final SearchEditText view;
  public final Context context;

  public SearchEditTextPaddingListener(SearchEditText searchEditText, Context context) {
    this.view = searchEditText;
    this.context = context;
  }

  @Override
  public final boolean onPreDraw() {
    View view = this.view;
    // Unregistering first makes this a one-shot adjustment rather than a check on every frame.
    view.getViewTreeObserver().removeOnPreDrawListener(this);
    // Offset and width of the first icon sibling that starts in the left half of this view
    Pair<Integer, Integer> fix = null;
    if (view.getParent() instanceof ViewGroup) {
      ViewGroup parent = (ViewGroup) view.getParent();
      int[] viewLocation = new int[2];
      view.getLocationInSurface(viewLocation);
      int childCount = parent.getChildCount();
      for (int i = 0; i < childCount; i++) {
        View child = parent.getChildAt(i);
        if (child instanceof ImageFontCompatView) {
          int[] childLocation = new int[2];
          child.getLocationInSurface(childLocation);
          // Positions are surface coordinates; e.g. for a field at x = 100 with width 400, icons
          // starting left of 300 qualify.
          if (childLocation[0] < view.getWidth() / 2 + viewLocation[0]) {
            fix = new Pair<>(Math.abs(childLocation[0] - viewLocation[0]), child.getWidth());
            break;
          }
        }
      }
    }
    float res = this.context.getResources()
        .getConfiguration().fontScale;
    if (fix != null && res > 1.0f) {
      int res1 = this.context.getResources()
          .getDimensionPixelSize(R.dimen.search_edit_text_spacing);
      // New left padding is spacing + icon width + icon offset, e.g. 16 + 48 + 24 = 88; the other
      // arguments pass the current top, end and bottom padding.
      view.setPadding(res1 + fix.second + fix.first, view.getPaddingTop(), view.getPaddingEnd(), view.getPaddingBottom());
    }
    // Returning false cancels this drawing pass, so the next pass lays out with the new padding.
    return false;
  }
}
