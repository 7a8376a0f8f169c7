/*
 * Relays window and menu events from the decor views to one ActivityWindowDelegate, reading and
 * changing its fields directly. A closing menu is traced to its panel by a linear search of the
 * owner's panels array. The top system inset is passed through the owner's status bar adjustment.
 * Detaching from the window dismisses the decor popups, removes the action mode popup, hides its
 * animator and closes the menu of panel 0.
 */
package flyme.support.v7.app;

import android.view.View;
import android.view.Window;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.widget.ContentFrameLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import flyme.support.v7.widget.DecorContentParent;

public final class DecorWindowCallback implements OnApplyWindowInsetsListener, ContentFrameLayout.OnAttachListener, MenuPresenter.Callback {
    public final ActivityWindowDelegate owner;

    @Override
    public final void onAttachedFromWindow() {
    }

    public DecorWindowCallback(ActivityWindowDelegate owner) {
        this.owner = owner;
    }

    @Override
    public final void onCloseMenu(MenuBuilder menuBuilder, boolean allMenusAreClosing) {
        PanelState panel;
        MenuBuilder rootMenu = menuBuilder.getRootMenu();
        // A submenu is matched through its root menu, because the search compares each panel's
        // menu with the root. The flag is kept so the panel can be closed differently below.
        boolean isSubMenu = rootMenu != menuBuilder;
        if (isSubMenu) {
            menuBuilder = rootMenu;
        }
        ActivityWindowDelegate activityWindowDelegate = owner;
        PanelState[] panels = activityWindowDelegate.panels;
        // A null panels array counts as empty, so the loop ends at once with no panel and nothing
        // is closed.
        int length = panels != null ? panels.length : 0;
        int i = 0;
        while (true) {
            if (i < length) {
                PanelState candidate = panels[i];
                if (candidate != null && candidate.menu == menuBuilder) {
                    panel = candidate;
                    break;
                }
                i++;
            } else {
                panel = null;
                break;
            }
        }
        if (panel != null) {
            // For a submenu, the owner is first told that the panel closed with the root menu. The
            // panel is then closed with true, whatever allMenusAreClosing says.
            if (isSubMenu) {
                activityWindowDelegate.reportPanelClosed(panel.featureId, panel, rootMenu);
                activityWindowDelegate.closePanel(panel, true);
            } else {
                activityWindowDelegate.closePanel(panel, allMenusAreClosing);
            }
        }
    }

    @Override
    public final boolean onOpenSubMenu(MenuBuilder menuBuilder) {
        if (menuBuilder == null && owner.windowActionBar) {
            Window.Callback callback = owner.window.getCallback();
            if (callback != null && !owner.destroyed) {
                callback.onMenuOpened(108, menuBuilder);
            }
        }
        return true;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        int top = windowInsetsCompat.getSystemWindowInsetTop();
        int adjustedTop = ActivityWindowDelegate.applyStatusBarInset(owner, top);
        // Insets are rebuilt only when the adjustment changed the top value; otherwise the
        // original object is passed on unchanged.
        if (top != adjustedTop) {
            // Rebuild the insets with the adjusted top value
            int left = windowInsetsCompat.getSystemWindowInsetLeft();
            int right = windowInsetsCompat.getSystemWindowInsetRight();
            int bottom = windowInsetsCompat.getSystemWindowInsetBottom();
            WindowInsetsCompat.Builder builder = new WindowInsetsCompat.Builder(windowInsetsCompat);
            Insets adjusted = Insets.of(left, adjustedTop, right, bottom);
            builder.setSystemWindowInsets(adjusted);
            windowInsetsCompat = builder.build();
        }
        // Hands the possibly adjusted insets to the view's default inset handling and returns what
        // that produces.
        return ViewCompat.onApplyWindowInsets(view, windowInsetsCompat);
    }

    @Override
    public final void onDetachedFromWindow() {
        ActivityWindowDelegate activityWindowDelegate = owner;
        DecorContentParent decorContentParent = activityWindowDelegate.actionBarView;
        if (decorContentParent != null) {
            decorContentParent.dismissPopups();
        }
        if (activityWindowDelegate.actionModePopup != null) {
            // The queued show runnable is removed before the popup field is cleared, so a pending
            // show cannot run against a null popup.
            activityWindowDelegate.window.getDecorView().removeCallbacks(activityWindowDelegate.showActionModePopupRunnable);
            if (activityWindowDelegate.actionModePopup.isShowing()) {
                // An IllegalArgumentException from dismiss is swallowed, so detaching still clears
                // the field, hides the animator and closes the menu.
                try {
                    activityWindowDelegate.actionModePopup.dismiss();
                } catch (IllegalArgumentException ignored) {
                }
            }
            activityWindowDelegate.actionModePopup = null;
        }
        activityWindowDelegate.hideActionModeAnimator();
        // Closes the menu of panel 0, if one has been built.
        MenuBuilder menuBuilder = activityWindowDelegate.getPanelState(0).menu;
        if (menuBuilder != null) {
            menuBuilder.close(true);
        }
    }
}
