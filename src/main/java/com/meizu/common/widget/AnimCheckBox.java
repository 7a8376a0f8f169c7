/*
 * Extends the platform check box with public fields that an outside animator reads and writes: the
 * tick progress, the visibility used while unchecked, and a pending checked value.
 */
package com.meizu.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckBox;

/**
 * A check box whose tick is drawn by CheckBoxAnimator; progress runs from 0 to 1.
 */
public class AnimCheckBox extends CheckBox {
    public int uncheckedVisibility;
    public float progress;
    public boolean pendingChecked;

    public AnimCheckBox(Context context) {
        super(context);
    }

    public AnimCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCheckedImmediately(boolean checked) {
        setChecked(checked);
    }

    /**
     * Only records the value; the box's checked state stays as it is until something calls
     * setChecked.
     */
    public void applyPendingChecked(boolean checked) {
        pendingChecked = checked;
    }
}
