/*
 * A View whose SavedState records the chosen skip position; the constructor adds nothing beyond
 * View.
 */
package com.meizu.common.widget;

import android.content.Context;
import android.os.Parcel;
import android.view.View;

/**
 * A seek bar that jumps between fixed positions.
 */
public class SkipPosSeekBar extends View {
  public SkipPosSeekBar(Context context) {
    super(context);
  }

  public static class SavedState extends View.BaseSavedState {
    public int skipPosition;

    public SavedState(Parcel source) {
      super(source);
    }
  }
}
