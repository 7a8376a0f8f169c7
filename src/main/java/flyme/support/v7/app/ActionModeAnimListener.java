/*
 * Finishes the show or hide animation of a DecorActionBar's action-mode bar by writing results
 * back into the owner's shared fields. The phase chosen at construction picks the branch: 2 for
 * hide, and any other value for show. Both branches clear owner.currentShowAnim, update
 * owner.barShown and reset the bar's translation.
 */
package flyme.support.v7.app;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import flyme.support.v7.widget.ActionBarOverlayLayout;

import java.util.WeakHashMap;

public final class ActionModeAnimListener extends ViewPropertyAnimatorListenerAdapter {

    public final int phase;
    public final DecorActionBar owner;

    public ActionModeAnimListener(DecorActionBar owner, int phase) {
        this.phase = phase;
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(View view) {
        switch (phase) {
            case 2:
                // Hide animation finished.
                if (owner.contentAnimationsEnabled && owner.contentView != null) {
                    View contentView = owner.contentView;
                    contentView.setTranslationY(0.0f);
                    owner.containerView.setTranslationY(0.0f);
                }
                if (owner.splitView != null) {
                    owner.splitView.setVisibility(8);
                }
                owner.containerView.setVisibility(8);
                owner.containerView.setTransitioning(false);
                owner.currentShowAnim = null;
                owner.barShown = false;
                // A destroy callback held back until now runs only after the bar is hidden, and
                // both deferred fields are then cleared so it fires once.
                if (owner.deferredModeDestroyCallback != null) {
                    owner.deferredModeDestroyCallback.onDestroyActionMode(owner.deferredDestroyActionMode);
                    owner.deferredDestroyActionMode = null;
                    owner.deferredModeDestroyCallback = null;
                }
                if (owner.overlayLayout != null) {
                    ActionBarOverlayLayout actionBarOverlayLayout = owner.overlayLayout;
                    // Insets are requested again so the overlay layout can apply them with the bar
                    // now hidden.
                    ViewCompat.requestApplyInsets(actionBarOverlayLayout);
                    return;
                }
                return;
            default:
                // Show animation finished.
                owner.currentShowAnim = null;
                owner.barShown = true;
                View actionModeBar = owner.containerView;
                // Zeroing the translation on the bar and split view, then requesting layout,
                // leaves both at their resting position for the next measure.
                actionModeBar.setTranslationY(0.0f);
                if (owner.splitView != null) {
                    owner.splitView.setTranslationY(0.0f);
                }
                owner.containerView.requestLayout();
                return;
        }
    }
}
