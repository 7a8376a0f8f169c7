/*
 * Tracks a single-level menu popup: its window, anchor and tree observer. The layout listener,
 * created with kind 1, is bound to this wrapper.
 */
package menu;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.appcompat.widget.MenuPopupWindow;

/**
 * A menu popup of one level: its window, the anchor it is placed against, and the layout listener
 * that keeps it placed.
 */
public final class MenuPopupWrapper {
    public final MenuPopupWindow popupWindow;
    public View anchorView;
    public ViewTreeObserver treeObserver;
    /**
     * Built once per wrapper, so the same instance can be added to and removed from a tree
     * observer.
     */
    public final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new PopupLayoutListener(1, this);

    public MenuPopupWrapper(MenuPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        // Dismissing an already closed window is skipped, so repeated calls do nothing.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
