/*
 * Parcelable.Creator shared by four SavedState classes, with type choosing which: 0 is AbsSpinner,
 * 1 is CustomTimePicker, 2 is ProgressBar, and any other value is SkipPosSeekBar. createFromParcel
 * lets each SavedState constructor read its own part first, then reads the widget's extra fields
 * in a fixed order that has to match the order they were written. newArray uses the same mapping
 * for typed arrays.
 */
package com.meizu.common.widget;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedStateCreator implements Parcelable.Creator {
    public final int type;

    public SavedStateCreator(int i) {
        this.type = i;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        switch (this.type) {
            case 0:
                AbsSpinner.SavedState absSpinnerState = new AbsSpinner.SavedState(parcel);
                // The selected id is read as a long, then the position as an int.
                absSpinnerState.selectedId = parcel.readLong();
                absSpinnerState.position = parcel.readInt();
                return absSpinnerState;
            case 1:
                // The CustomTimePicker state reads everything in its own constructor.
                return new CustomTimePicker.SavedState(parcel);
            case 2:
                ProgressBar.SavedState progressBarState = new ProgressBar.SavedState(parcel);
                // Progress is read before secondary progress.
                progressBarState.progress = parcel.readInt();
                progressBarState.secondaryProgress = parcel.readInt();
                return progressBarState;
            default:
                SkipPosSeekBar.SavedState seekBarState = new SkipPosSeekBar.SavedState(parcel);
                seekBarState.skipPosition = parcel.readInt();
                return seekBarState;
        }
    }

    @Override
    public final Object[] newArray(int i) {
        switch (this.type) {
            case 0:
                return new AbsSpinner.SavedState[i];
            case 1:
                return new CustomTimePicker.SavedState[i];
            case 2:
                return new ProgressBar.SavedState[i];
            default:
                return new SkipPosSeekBar.SavedState[i];
        }
    }
}
