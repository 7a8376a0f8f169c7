/*
 * Runs on each global layout pass for one of five targets chosen by type and keeps that target in
 * step with the new layout. The two menu popups are shown again to follow their anchor, or
 * dismissed once the anchor is gone or hidden. A ListPopupWindow is handled the same way, using
 * its anchor's attachment and visible rect instead. The spinner and menu item cases remove this
 * listener on their first call, so each runs once.
 */
package menu;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.core.view.ViewCompat;

import flyme.support.v7.view.menu.ListMenuItemView;

import java.util.Iterator;

/**
 * Global layout listener shared by several popups; {@code type} selects which kind of
 * {@code target} it serves.
 */
public final class PopupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * type picks the target: 0 CascadingPopup, 1 MenuPopupWrapper, 2 AppCompatSpinner, 3 ListPopupWindow, any other
     * value ListMenuItemView. A mismatched target throws ClassCastException.
     */
    public final int type;
    /**
     * Object the listener acts on, held for the listener's whole lifetime.
     */
    public final Object target;

    public PopupLayoutListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 0:
                CascadingPopup cascadingPopup = (CascadingPopup) target;
                // Only a showing cascade whose first menu popup is non-modal is tracked; an empty
                // menu list or a modal first popup leaves everything unchanged.
                if (cascadingPopup.isShowing() && cascadingPopup.menus.size() > 0 && !((CascadingMenuItem) cascadingPopup.menus.get(0)).popupWindow.isModal()) {
                    View view = cascadingPopup.anchorView;
                    if (view == null || !view.isShown()) {
                        cascadingPopup.dismiss();
                        return;
                    }
                    // Every menu popup in the cascade is shown again so each follows the anchor's
                    // new position.
                    Iterator<CascadingMenuItem> it = cascadingPopup.menus.iterator();
                    while (it.hasNext()) {
                        it.next().popupWindow.show();
                    }
                    return;
                }
                return;
            case 1:
                MenuPopupWrapper menuPopupWrapper = (MenuPopupWrapper) target;
                // Same rule as type 0, applied to a single popup window.
                if (menuPopupWrapper.isShowing() && !menuPopupWrapper.popupWindow.isModal()) {
                    View view2 = menuPopupWrapper.anchorView;
                    if (view2 == null || !view2.isShown()) {
                        menuPopupWrapper.dismiss();
                        return;
                    } else {
                        menuPopupWrapper.popupWindow.show();
                        return;
                    }
                }
                return;
            case 2:
                AppCompatSpinner popupOwner = (AppCompatSpinner) target;
                // The spinner's performClick shows its popup when it is not showing yet.
                popupOwner.performClick();
                // The listener then removes itself, so the click happens on the first layout pass
                // only.
                ViewTreeObserver viewTreeObserver = popupOwner.getViewTreeObserver();
                if (viewTreeObserver != null) {
                    viewTreeObserver.removeOnGlobalLayoutListener(this);
                    return;
                }
                return;
            case 3:
                ListPopupWindow popup = (ListPopupWindow) target;
                View view3 = popup.getAnchorView();
                // An anchor that is detached or has no visible area on screen dismisses the popup;
                // otherwise show is called again to follow the anchor.
                if (!ViewCompat.isAttachedToWindow(view3) || !view3.getGlobalVisibleRect(new Rect())) {
                    popup.dismiss();
                    return;
                } else {
                    popup.show();
                    return;
                }
            default:
                ListMenuItemView listMenuItemView = (ListMenuItemView) target;
                // Removed before the check so the layout change below cannot trigger this code
                // again.
                listMenuItemView.titleView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (listMenuItemView.titleView.getLineCount() > 1) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listMenuItemView.getLayoutParams();
                    // -1 is MATCH_PARENT: a title that wraps to two or more lines makes the item
                    // fill its parent's height, while a single-line title keeps the current
                    // height.
                    layoutParams.height = -1;
                    listMenuItemView.setLayoutParams(layoutParams);
                    return;
                }
                return;
        }
    }
}
