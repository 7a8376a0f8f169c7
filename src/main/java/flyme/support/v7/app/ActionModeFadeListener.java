/*
 * Attached to the fade-in animator of the owner's action mode view: the view becomes visible when
 * the fade starts, and at the end its alpha is fixed at 1 and the owner's animator field is
 * cleared.
 */
package flyme.support.v7.app;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

/**
 * Ends the fade-in of the action mode bar: full alpha, and the animator is let go.
 */
public final class ActionModeFadeListener extends ViewPropertyAnimatorListenerAdapter {
    public final ActivityWindowDelegate owner;

    public ActionModeFadeListener(ActivityWindowDelegate owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(View view) {
        owner.actionModeView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(View view) {
        owner.actionModeView.setAlpha(1.0f);
        // Removing the listener stops this object receiving further callbacks from that animator.
        if (owner.actionModeAnimator != null) {
            owner.actionModeAnimator.setListener(null);
        }
        owner.actionModeAnimator = null;
    }
}
