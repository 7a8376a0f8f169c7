/*
 * Finishes the stages of the checkbox animation run by CheckBoxAnimator. Type 0 is attached to the
 * fade-out animator and type 1 to the progress animator. When the fade ends, the box takes its
 * final checked state and visibility, and the scale-in starts. When progress ends, a scale-in that
 * is still running is jumped to its end.
 */
package com.meizu.common.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimationEndListener extends AnimatorListenerAdapter {
    public final int type;
    public final CheckBoxAnimator owner;

    public AnimationEndListener(CheckBoxAnimator owner, int i) {
        this.type = i;
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.type) {
            case 0:
                this.owner.checkBox.setCheckedImmediately(this.owner.checked);
                this.owner.checkBox.applyPendingChecked(this.owner.pendingChecked);
                // A visibility of 0 is View.VISIBLE, so this runs only when unchecked boxes are
                // hidden; a checked box is then shown and an unchecked one takes the hidden value.
                if (this.owner.checkBox.uncheckedVisibility != 0) {
                    if (this.owner.checked) {
                        this.owner.checkBox.setVisibility(0);
                    } else {
                        this.owner.checkBox.setVisibility(this.owner.checkBox.uncheckedVisibility);
                    }
                }
                this.owner.scaleAnimator.start();
                return;
            default:
                if (this.owner.scaleAnimator.isRunning()) {
                    this.owner.scaleAnimator.end();
                    return;
                }
                return;
        }
    }
}
