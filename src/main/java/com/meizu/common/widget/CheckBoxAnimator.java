/*
 * Animates a checkbox between states. A fade-out (alpha 1 to 0) and a 0 to 1 progress value run
 * together in animatorSet. When the fade ends, AnimationEndListener applies the final state and
 * starts a scale-in from 0.6 to 1. setChecked picks durations for each direction, and applies the
 * state directly when animations are off or the animator is not ready. The checked field mirrors
 * the last requested state.
 */
package com.meizu.common.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.animation.PathInterpolator;

import anim.AnimatorUpdateHandler;

public final class CheckBoxAnimator {
    public final AnimCheckBox checkBox;
    public boolean pendingChecked;

    public final ObjectAnimator alphaAnimator;
    public final PathInterpolator fadeInterpolator;
    public final PathInterpolator progressInterpolator;
    public final ValueAnimator progressAnimator;
    public final PathInterpolator resetInterpolator;
    public final ObjectAnimator scaleAnimator;
    public final PathInterpolator scaleInterpolator;
    public final AnimatorSet animatorSet;

    public boolean checked;
    public boolean animationsEnabled;
    /**
     * setChecked applies the state immediately while ready is false; the constructor sets ready to
     * true as its last step.
     */
    public boolean ready;

    public CheckBoxAnimator(AnimCheckBox checkBox) {
        this.animationsEnabled = true;
        this.ready = false;
        this.checkBox = checkBox;
        this.fadeInterpolator = new PathInterpolator(0.051F, 0.012F, 0.1F, 1.0F);
        this.scaleInterpolator = new PathInterpolator(0.051F, 0.012F, 0.1F, 1.0F);
        this.progressInterpolator = new PathInterpolator(0.2F, 0.0601F, 0.1F, 1.0F);
        this.resetInterpolator = new PathInterpolator(0.0F, 0.0F, 0.1F, 1.0F);

        this.alphaAnimator = ObjectAnimator.ofPropertyValuesHolder(checkBox, PropertyValuesHolder.ofFloat("alpha", new float[] {1.0F, 0.0F}));
        this.alphaAnimator.setInterpolator(this.fadeInterpolator);
        this.alphaAnimator.addListener(new AnimationEndListener(this, 0));

        PropertyValuesHolder scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", new float[] {0.6F, 1.0F});
        PropertyValuesHolder scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", new float[] {0.6F, 1.0F});
        PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha", new float[] {0.6F, 1.0F});
        this.scaleAnimator = ObjectAnimator.ofPropertyValuesHolder(checkBox, scaleXHolder, scaleYHolder, alphaHolder);
        this.scaleAnimator.setInterpolator(this.scaleInterpolator);

        this.progressAnimator = ValueAnimator.ofFloat(new float[] {0.0F, 1.0F});
        this.progressAnimator.setInterpolator(this.progressInterpolator);
        this.progressAnimator.addUpdateListener(new AnimatorUpdateHandler(2, this));
        // Type 1 ends a still-running scale-in once progress finishes, so the scale never outlasts
        // the progress animation.
        this.progressAnimator.addListener(new AnimationEndListener(this, 1));

        this.animatorSet = new AnimatorSet();
        // Only fade and progress are in the set; the scale-in is started separately by the fade's
        // end listener, so it runs after the fade.
        this.animatorSet.playTogether(new Animator[] {this.alphaAnimator, this.progressAnimator});
        this.ready = true;
    }

    public final void setChecked(boolean checked) {
        if (!this.ready || !this.animationsEnabled) {
            this.checkBox.setCheckedImmediately(checked);
            this.checked = checked;
            return;
        }

        if (checked != this.checked) {
            this.checked = checked;

            if (checked) {
                // Checking while a transition is still running resets checked to false and ends
                // both animations. Ending the set fires the fade's listener, which applies
                // unchecked and starts the scale-in, and the next line ends that scale-in. The
                // recursive call then sees false != true and starts a fresh check animation.
                if (this.animatorSet.isRunning() || this.scaleAnimator.isRunning()) {
                    this.checked = false;
                    this.animatorSet.end();
                    this.scaleAnimator.end();
                    this.setChecked(checked);
                } else {
                    // A check animation uses a 150 ms fade, a 230 ms scale-in and 380 ms of
                    // progress.
                    this.alphaAnimator.setDuration(150L);
                    this.scaleAnimator.setDuration(230L);
                    this.progressAnimator.setDuration(380L);
                    this.animatorSet.start();
                }
            } else if (this.animatorSet.isRunning() || this.scaleAnimator.isRunning()) {
                this.checkBox.setCheckedImmediately(checked);
                this.animatorSet.end();
                this.scaleAnimator.end();
            } else {
                // Unchecking from rest gives the fade and the scale-in zero length, so only the
                // 476 ms progress animation takes visible time.
                this.alphaAnimator.setDuration(0L);
                this.scaleAnimator.setDuration(0L);
                this.progressAnimator.setDuration(476L);
                this.animatorSet.start();
            }
        }
    }
}
