// Stand-in for the window library's action mode callback wrapper (a vendor class, not served):
// forwards to the wrapped callback and clears the delegate's mode when the mode is destroyed.
package callbacks;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;

import flyme.support.v7.app.ActivityWindowDelegate;

public final class CallbackWrapper implements ActionMode.Callback {
    public final ActivityWindowDelegate owner;
    public final ActionMode.Callback wrapped;

    public CallbackWrapper(ActivityWindowDelegate owner, ActionMode.Callback wrapped, int kind) {
        this.owner = owner;
        this.wrapped = wrapped;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return wrapped.onCreateActionMode(mode, menu);
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return wrapped.onPrepareActionMode(mode, menu);
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return wrapped.onActionItemClicked(mode, item);
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        wrapped.onDestroyActionMode(mode);
        if (owner.actionModePopup != null) {
            owner.window.getDecorView().removeCallbacks(owner.showActionModePopupRunnable);
            owner.actionModePopup.dismiss();
        }
        if (owner.actionModeView != null) {
            owner.hideActionModeAnimator();
            owner.actionModeView.setVisibility(android.view.View.GONE);
            owner.actionModeView.killMode();
        }
        owner.actionMode = null;
    }
}
