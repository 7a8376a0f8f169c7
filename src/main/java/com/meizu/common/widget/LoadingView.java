/*
 * Extends android.widget.ProgressBar, because the explicit import shadows this package's own
 * ProgressBar. Both constructors force indeterminate mode.
 */
package com.meizu.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * An indeterminate spinner shown while a page or search loads.
 */
public class LoadingView extends ProgressBar {
    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
