package menu;

import androidx.appcompat.widget.u1_2;

/**
 * Show, dismiss and query contract shared by the popups in this package.
 */
public interface MenuPopup {
    void dismiss();

    u1_2 getListView();

    boolean isShowing();

    void show();
}
