/*
 * Thin AppCompatImageView subclass that adds no behavior. The two constructors cover creation in
 * code and XML inflation, which needs the AttributeSet form.
 */
package com.meizu.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An icon view of the search bar (the voice-search button).
 */
public class ImageFontCompatView extends AppCompatImageView {
    public ImageFontCompatView(Context context) {
        super(context);
    }

    public ImageFontCompatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
