package menu;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import androidx.appcompat.widget.m0_2;
import androidx.appcompat.widget.n0_2;
import androidx.appcompat.widget.s0_2;
import androidx.appcompat.widget.u0_2;

import flyme.support.v7.view.menu.ListMenuItemView;

import h0.e1_2;
import h0.r0_2;

import java.util.Iterator;
import java.util.WeakHashMap;

/**
 * Global layout listener shared by several popups; {@code type} selects which kind of
 * {@code target} it serves.
 */
public final class PopupLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * type picks the target class: 0 CascadingPopup, 1 MenuPopupWrapper, 2 u0_2, 3 s0_2, any other
     * value ListMenuItemView. A mismatched target throws ClassCastException.
     */
    public final int type;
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
                // Nothing happens while the popup is hidden, has no menus, or the first menu's
                // popupWindow.y is set.
                if (cascadingPopup.isShowing() && cascadingPopup.menus.size() > 0 && !((CascadingMenuItem) cascadingPopup.menus.get(0)).popupWindow.y) {
                    View view = cascadingPopup.anchorView;
                    // With the anchor gone or hidden there is nothing to position against, so the
                    // whole cascade is dismissed.
                    if (view == null || !view.isShown()) {
                        cascadingPopup.dismiss();
                        return;
                    }
                    // Every open level gets g(), not only the first one.
                    Iterator<CascadingMenuItem> it = cascadingPopup.menus.iterator();
                    while (it.hasNext()) {
                        it.next().popupWindow.g();
                    }
                    return;
                }
                return;
            case 1:
                MenuPopupWrapper menuPopupWrapper = (MenuPopupWrapper) target;
                if (menuPopupWrapper.isShowing() && !menuPopupWrapper.popupWindow.y) {
                    View view2 = menuPopupWrapper.anchorView;
                    if (view2 == null || !view2.isShown()) {
                        menuPopupWrapper.dismiss();
                        return;
                    } else {
                        menuPopupWrapper.popupWindow.g();
                        return;
                    }
                }
                return;
            case 2:
                u0_2 popupOwner = (u0_2) target;
                if (!popupOwner.getInternalPopup().e()) {
                    int textDirection = n0_2.b(popupOwner);
                    int textAlignment = n0_2.a(popupOwner);
                    popupOwner.f.o(textDirection, textAlignment);
                }
                ViewTreeObserver viewTreeObserver = popupOwner.getViewTreeObserver();
                if (viewTreeObserver != null) {
                    m0_2.a(viewTreeObserver, this);
                    return;
                }
                return;
            case 3:
                s0_2 popup = (s0_2) target;
                View view3 = popup.E;
                WeakHashMap weakHashMap = e1_2.a;
                // getGlobalVisibleRect returns false when popup.E has no visible area on screen,
                // and otherwise fills popup.C before s() and g() run.
                if (!r0_2.b(view3) || !popup.E.getGlobalVisibleRect(popup.C)) {
                    popup.dismiss();
                    return;
                } else {
                    popup.s();
                    popup.g();
                    return;
                }
            default:
                ListMenuItemView listMenuItemView = (ListMenuItemView) target;
                // Unregistered first, so the line-count check runs once, on the first layout after
                // registration.
                listMenuItemView.d.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (listMenuItemView.d.getLineCount() > 1) {
                    // The cast requires the item to sit in a LinearLayout.
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listMenuItemView.getLayoutParams();
                    // -1 is MATCH_PARENT, so a title that wraps to two or more lines makes the
                    // item fill its parent's height.
                    layoutParams.height = -1;
                    listMenuItemView.setLayoutParams(layoutParams);
                    return;
                }
                return;
        }
    }
}
