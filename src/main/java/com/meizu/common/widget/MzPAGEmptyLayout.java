/*
 * Builds a centered vertical stack in code: a fixed square area, a title text and a hidden button.
 * The playing flag is the only animation state; playAnimation and refresh set it, and release
 * clears it.
 */
package com.meizu.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * An empty-state layout: an animation area, a title and a button. The animation's renderer is
 * not part of this build, so its area stays blank; playAnimation and release track its state.
 */
public class MzPAGEmptyLayout extends LinearLayout {
    public final View animationView;
    public final TextView titleView;
    public final Button button;
    public boolean playing;

    public MzPAGEmptyLayout(Context context) {
        this(context, null);
    }

    public MzPAGEmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Converts 120dp to pixels and truncates the result, so density 2.625 gives 315px for both
        // sides.
        int size = (int) (120 * getResources().getDisplayMetrics().density);
        animationView = new View(context);
        addView(animationView, new LayoutParams(size, size));
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        addView(titleView);
        button = new Button(context);
        button.setVisibility(GONE);
        addView(button);
    }

    /**
     * Returns the title view, because the hint and the title are the same TextView.
     */
    public TextView getHintView() {
        return titleView;
    }

    public Button getButtonView() {
        return button;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setButtonText(CharSequence text) {
        button.setText(text);
    }

    /** The button shows once it has a listener. */
    public void setButtonViewClickListener(View.OnClickListener listener) {
        button.setOnClickListener(listener);
        // Passing null hides the button again, so clearing the listener also takes the button out
        // of view.
        button.setVisibility(listener != null ? VISIBLE : GONE);
    }

    public void playAnimation() {
        playing = true;
    }

    public void refresh() {
        // Only a visible layout starts playing; when it is hidden or gone, refresh leaves playing
        // unchanged.
        if (getVisibility() == VISIBLE) {
            playAnimation();
        }
    }

    public void release() {
        playing = false;
    }
}
