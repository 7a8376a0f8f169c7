package com.meizu.ptrpullrefreshlayout.footer;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stands in for the pull-to-refresh library's animated load footer: a frame with its two loading
 * indicators.
 */
public class AnimLoadFooterView extends FrameLayout {
    public final View firstIndicator;
    public final View secondIndicator;

    public AnimLoadFooterView(Context context) {
        super(context);
        firstIndicator = new View(context);
        secondIndicator = new View(context);
        addView(firstIndicator);
        addView(secondIndicator);
    }
}
