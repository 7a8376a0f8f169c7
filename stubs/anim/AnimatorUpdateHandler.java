package anim;

import android.animation.ValueAnimator;

import com.meizu.common.widget.CheckBoxAnimator;

/**
 * Stands in for the vendor widget library's shared update listener: passes the animated progress
 * to the check box of a CheckBoxAnimator.
 */
public final class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {
    private final CheckBoxAnimator owner;

    public AnimatorUpdateHandler(int kind, CheckBoxAnimator owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        owner.checkBox.progress = (Float) animation.getAnimatedValue();
        owner.checkBox.invalidate();
    }
}
