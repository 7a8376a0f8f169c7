/*
 * Vertical, centered layout built entirely in code. The constructor creates and adds the image,
 * title and summary views, and the three setters forward to them.
 */
package com.meizu.common.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A centred empty-state: an image above a title and a summary.
 */
public class EmptyView extends LinearLayout {
    public final ImageView imageView;
    public final TextView titleView;
    public final TextView summaryView;

    public EmptyView(Context context) {
        // Chains to the two-argument constructor so both paths build the same children.
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The order of adding fixes the vertical order: image on top, then title, then summary.
        imageView = new ImageView(context);
        addView(imageView);
        titleView = new TextView(context);
        // This gravity centers each text line inside its own view; the layout's gravity only
        // centers the views as blocks.
        titleView.setGravity(Gravity.CENTER);
        addView(titleView);
        summaryView = new TextView(context);
        summaryView.setGravity(Gravity.CENTER);
        addView(summaryView);
    }

    public void setImageDrawable(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setSummary(CharSequence summary) {
        summaryView.setText(summary);
    }
}
