/*
 * Contract for a popup menu that can be shown, dismissed and queried for its list.
 */
package menu;

import android.widget.ListView;

public interface MenuPopup {
    void dismiss();

    ListView getListView();

    boolean isShowing();

    void show();
}
