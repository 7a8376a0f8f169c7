package flyme.support.v7.app;

import android.graphics.Rect;
import android.view.MenuItem;
import android.view.Window;

import androidx.appcompat.widget.v1_2;

import menu.MenuBuilder;
import menu.MenuCallback;
import menu.MenuItemImpl;
import menu.MenuPresenter;

public final class PanelMenuPresenterCallback implements MenuPresenter, v1_2, MenuCallback {
    public final ActivityWindowDelegate owner;

    public PanelMenuPresenterCallback(ActivityWindowDelegate owner) {
        this.owner = owner;
    }

    /**
     * Rewrites rect.top in place with the adjusted value. The other edges are left as they are.
     */
    @Override
    public final void a(Rect rect) {
        // Adjust the top inset for the status bar
        int inset = ActivityWindowDelegate.applyStatusBarInset(owner, rect.top);
        rect.top = inset;
    }

    @Override
    public final void onMenuModeChange(MenuBuilder menuBuilder) {
    }

    @Override
    public final void onMenuClosed(MenuBuilder menuBuilder, boolean allMenusAreClosing) {
        owner.dismissPopupMenus(menuBuilder);
    }

    @Override
    public final boolean onMenuOpened(MenuBuilder menuBuilder) {
        // The window callback may be null. Opening still reports success either way.
        Window.Callback callback = owner.window.getCallback();
        if (callback != null) {
            callback.onMenuOpened(108, menuBuilder);
        }
        return true;
    }

    @Override
    public final boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
        ActivityWindowDelegate activityWindowDelegate = owner;
        BottomItemListener bottomItemListener = activityWindowDelegate.bottomItemListener;
        // Returns false, leaving the item unhandled, when no listener is set, the delegate is
        // destroyed, or the item is not a MenuItemImpl.
        return (bottomItemListener == null || activityWindowDelegate.destroyed || !(menuItem instanceof MenuItemImpl)) ? false : bottomItemListener.onBottomItemSelected((MenuItemImpl) menuItem);
    }
}
