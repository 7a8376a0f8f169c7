// Stand-in for the window library's action bar view interface (flyme.support.v7.widget, not
// served): what the window delegate asks of the view that holds the action bar.
package flyme.support.v7.widget;

import android.view.Menu;
import android.view.Window;

import androidx.appcompat.view.menu.MenuPresenter;

public interface DecorContentParent {
    void setWindowCallback(Window.Callback callback);

    void setWindowTitle(CharSequence title);

    void initFeature(int featureId);

    void setMenuPrepared();

    void setMenu(Menu menu, MenuPresenter.Callback callback);

    void setBottomMenu(Menu menu, MenuPresenter.Callback callback);

    boolean canShowOverflowMenu();

    boolean isOverflowMenuShowing();

    boolean isOverflowMenuShowPending();

    boolean showOverflowMenu();

    boolean hideOverflowMenu();

    void dismissPopups();
}
