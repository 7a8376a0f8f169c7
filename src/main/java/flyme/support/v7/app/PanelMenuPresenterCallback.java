/*
 * Second callback object for ActivityWindowDelegate, serving menu builders, menu presenters and
 * fit-system-windows views. It rewrites the top inset through the owner's status bar adjustment
 * and forwards menu closing to dismissPopupMenus. Submenu openings are reported to the window
 * callback, and item selection goes to the owner's bottom item listener.
 */
package flyme.support.v7.app;

import android.graphics.Rect;
import android.view.MenuItem;
import android.view.Window;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.widget.FitWindowsViewGroup;

public final class PanelMenuPresenterCallback implements MenuBuilder.Callback, FitWindowsViewGroup.OnFitSystemWindowsListener, MenuPresenter.Callback {
    public final ActivityWindowDelegate owner;

    public PanelMenuPresenterCallback(ActivityWindowDelegate owner) {
        this.owner = owner;
    }

    @Override
    public final void onFitSystemWindows(Rect rect) {
        // Adjust the top inset for the status bar
        int inset = ActivityWindowDelegate.applyStatusBarInset(owner, rect.top);
        rect.top = inset;
    }

    @Override
    public final void onMenuModeChange(MenuBuilder menuBuilder) {
    }

    @Override
    public final void onCloseMenu(MenuBuilder menuBuilder, boolean allMenusAreClosing) {
        owner.dismissPopupMenus(menuBuilder);
    }

    @Override
    public final boolean onOpenSubMenu(MenuBuilder menuBuilder) {
        // Unlike the decor callback, this reports every submenu and does not check whether the
        // owner is destroyed. It returns true in all cases.
        Window.Callback callback = owner.window.getCallback();
        if (callback != null) {
            callback.onMenuOpened(108, menuBuilder);
        }
        return true;
    }

    @Override
    public final boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
        ActivityWindowDelegate activityWindowDelegate = owner;
        WindowDelegateCallback bottomItemListener = activityWindowDelegate.bottomItemListener;
        // Returns false, leaving the item unhandled, when there is no listener, when the owner is
        // destroyed, or when the item is not a MenuItemImpl.
        return (bottomItemListener == null || activityWindowDelegate.destroyed || !(menuItem instanceof MenuItemImpl)) ? false : bottomItemListener.onBottomItemSelected((MenuItemImpl) menuItem);
    }
}
