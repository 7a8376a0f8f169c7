/*
 * Tracks a cascading menu popup as a list of open levels, with the first level shown against the
 * anchor view. The layout listener, created with kind 0, is bound to this popup.
 */
package menu;

import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * A menu popup whose submenus open as further windows beside it: the open levels, the anchor they
 * are placed against, and the layout listener that keeps them placed.
 */
public final class CascadingPopup {
    public final List<CascadingMenuItem> menus = new ArrayList<>();
    public View anchorView;
    public ViewTreeObserver treeObserver;
    /**
     * Built once per popup, so the same instance can be added to and removed from a tree observer.
     */
    public final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new PopupLayoutListener(0, this);

    /** Showing while its first level is. */
    public boolean isShowing() {
        return !menus.isEmpty() && menus.get(0).popupWindow.isShowing();
    }

    /** Closes every open level, the last opened first. */
    public void dismiss() {
        // Removing from the end leaves the list empty afterwards, so isShowing is then false.
        for (int i = menus.size() - 1; i >= 0; i--) {
            CascadingMenuItem item = menus.remove(i);
            if (item.popupWindow.isShowing()) {
                item.popupWindow.dismiss();
            }
        }
    }
}
