/*
 * Offers static hooks that its size callback calls on a given view.
 */
package com.meizu.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view whose text size its callback adapts: a new size is applied in pixels, and a size
 * change of the view lays the text out again.
 */
public class SimpleAdaptiveTextView extends AppCompatTextView {

    public SimpleAdaptiveTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void updateTextSize(SimpleAdaptiveTextView view, float size) {
        // COMPLEX_UNIT_PX applies the value as raw pixels with no density scaling, so 42f gives
        // 42px on every screen.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public static void updateDimensions(SimpleAdaptiveTextView view, int width, int height) {
        // Only requests a new layout pass, and the text is measured again during that pass.
        view.requestLayout();
    }
}
