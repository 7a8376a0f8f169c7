/*
 * A plain View named ProgressBar, unrelated to the platform class. Its SavedState declares the
 * primary and secondary progress values to restore.
 */
package com.meizu.common.widget;

import android.content.Context;
import android.os.Parcel;
import android.view.View;

/**
 * A progress bar with a primary and a secondary progress.
 */
public class ProgressBar extends View {
  public ProgressBar(Context context) {
    super(context);
  }

  public static class SavedState extends View.BaseSavedState {
    public int progress;
    public int secondaryProgress;

    public SavedState(Parcel source) {
      super(source);
    }
  }
}
