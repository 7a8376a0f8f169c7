/*
 * One Runnable class serves two deferred jobs on an ActivityWindowDelegate, chosen by the action
 * given to the constructor. Action 0 flushes the pending panel invalidations. Any other value
 * shows the action mode popup and fades its view in. Both jobs read and write the owner's fields
 * directly.
 */
package flyme.support.v7.app;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;

public final class PanelRunnable implements Runnable {
    public final int action;
    public final ActivityWindowDelegate owner;

    public PanelRunnable(ActivityWindowDelegate owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = action;
        ActivityWindowDelegate activityWindowDelegate = owner;
        switch (i) {
            case 0:
                // Invalidate the panel menus that were flagged in the feature mask
                if ((activityWindowDelegate.featureMask & 1) != 0) {
                    ActivityWindowDelegate.savePanelState(activityWindowDelegate, 0);
                }
                if ((activityWindowDelegate.featureMask & 4096) != 0) {
                    ActivityWindowDelegate.savePanelState(activityWindowDelegate, 108);
                }
                // The pending flag and the mask are reset only after both flagged panels are
                // handled.
                activityWindowDelegate.invalidatePanelPending = false;
                activityWindowDelegate.featureMask = 0;
                return;
            default:
                // Show the action mode popup and fade it in
                activityWindowDelegate.actionModePopup.showAtLocation(activityWindowDelegate.actionModeView, 55, 0, 0);
                // hideActionModeAnimator is called before the alpha is reset to 0 and a new fade
                // to 1 is stored. This way the owner tracks only the newest animator.
                activityWindowDelegate.hideActionModeAnimator();
                View actionModeView = activityWindowDelegate.actionModeView;
                actionModeView.setAlpha(0.0f);
                ViewPropertyAnimatorCompat animation = ViewCompat.animate(activityWindowDelegate.actionModeView);
                animation.alpha(1.0f);
                activityWindowDelegate.actionModeAnimator = animation;
                animation.setListener(new ActionModeFadeListener(activityWindowDelegate));
                return;
        }
    }
}
