/*
 * Declares the saved state a spinner restores, which is the selected row's id and its position in
 * the list.
 */
package com.meizu.common.widget;

import android.os.Parcel;
import android.view.View;

/**
 * Base of the spinner-like pickers; its saved state is the selected item.
 */
public abstract class AbsSpinner {
  public static class SavedState extends View.BaseSavedState {
    public long selectedId;
    public int position;

    public SavedState(Parcel source) {
      super(source);
    }
  }
}
