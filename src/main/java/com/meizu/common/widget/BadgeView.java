/*
 * Draws a red rounded text badge and hangs it on another view. The constructor sets centered white
 * text, top-end FrameLayout params and an 8dp radius, and the badge starts hidden. setBadgeNum and
 * setState decide visibility and text together from the stored count and mode, so either may be
 * called first. The gravity and margin setters assume the badge's params remain
 * FrameLayout.LayoutParams.
 */
package com.meizu.common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * An unread badge over a target view. setTargetView puts the target in a frame that also holds
 * the badge. A count of 0 or null hides the badge.
 */
public class BadgeView extends TextView {
    public BadgeState state = BadgeState.SHOWNUM;
    public Integer badgeNum;

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.WHITE);
        // The single-argument setTextSize takes scaled pixels, so this is 10sp.
        setTextSize(10);
        setGravity(Gravity.CENTER);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        setBadgeRadius(8);
        // Starts GONE, so nothing shows until setBadgeNum gets a non-zero count.
        setVisibility(GONE);
    }

    public BadgeState getState() {
        return state;
    }

    public void setState(BadgeState state) {
        this.state = state;
        // Re-applies the stored count so a mode change shows at once; HIDE keeps badgeNum, so
        // switching back to SHOWNUM restores the number.
        setBadgeNum(badgeNum);
    }

    /**
     * Replaces the target in its parent by a frame holding the target and this badge.
     */
    public void setTargetView(View target) {
        // Detaching first lets the badge move to a new target, because adding a view that still
        // has a parent throws IllegalStateException.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        // A null target leaves the badge detached, which is how it is removed.
        if (target == null) {
            return;
        }
        // A FrameLayout parent already stacks its children, so the badge joins it directly. A
        // second call for a target that was wrapped earlier takes this branch and reuses that
        // frame instead of wrapping again.
        if (target.getParent() instanceof FrameLayout) {
            ((FrameLayout) target.getParent()).addView(this);
        } else if (target.getParent() instanceof ViewGroup) {
            // This is the wrapping case. If the target has no parent at all, neither branch runs
            // and the badge is left unattached.
            ViewGroup parent = (ViewGroup) target.getParent();
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout frame = new FrameLayout(getContext());
            // The frame takes the target's index and layout params, so it fills the exact slot the
            // target had in the parent.
            parent.addView(frame, index, params);
            frame.addView(target);
            frame.addView(this);
        }
    }

    public void setBadgeGravity(int gravity) {
        // Throws ClassCastException if the params were replaced by a non-FrameLayout type;
        // setLayoutParams then re-applies the changed params.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.gravity = gravity;
        setLayoutParams(params);
    }

    public void setBadgeMargins(int top, int right) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.topMargin = top;
        params.rightMargin = right;
        setLayoutParams(params);
    }

    /** Radius in dp of the badge's rounded background. */
    public void setBadgeRadius(int radiusDp) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        // Converts dp to pixels, so 8dp at density 3.0 gives a 24px radius. Each call replaces the
        // whole background.
        background.setCornerRadius(radiusDp * getResources().getDisplayMetrics().density);
        setBackground(background);
    }

    public void setBadgeNum(Integer num) {
        badgeNum = num;
        // Zero or null hides the badge in every mode, while negative counts still show.
        if (state == BadgeState.HIDE || num == null || num == 0) {
            setVisibility(GONE);
            return;
        }
        // SHOWDOT clears the text and leaves only the red background as a dot. For example,
        // SHOWDOT with 5 shows an empty badge, and SHOWNUM with 5 shows "5".
        setText(state == BadgeState.SHOWNUM ? String.valueOf(num) : "");
        setVisibility(VISIBLE);
    }
}
