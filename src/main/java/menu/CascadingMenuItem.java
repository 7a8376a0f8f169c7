/*
 * Wraps the popup window of one open cascading level; the window stays fixed for the item's life.
 */
package menu;

import androidx.appcompat.widget.MenuPopupWindow;

/**
 * One open level of a {@link CascadingPopup}: the window that shows it.
 */
public final class CascadingMenuItem {
    public final MenuPopupWindow popupWindow;

    public CascadingMenuItem(MenuPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }
}
