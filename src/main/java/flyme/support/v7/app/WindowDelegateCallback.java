/*
 * Lists what a window delegate reports to its owner: menu selections, options and bottom menu
 * creation, and the start of action modes.
 */
package flyme.support.v7.app;

import android.view.Menu;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.menu.MenuItemImpl;

/**
 * What a window delegate reports to its owner: menu items the window callback left unhandled,
 * the options and bottom menus, and action modes.
 */
public interface WindowDelegateCallback {
    boolean onMenuItemSelected(int featureId, MenuItemImpl item);

    boolean onBottomItemSelected(MenuItemImpl item);

    void onOptionsMenuCreated(Menu menu);

    boolean onCreateBottomMenu(Menu menu);

    void onSupportActionModeStarted(ActionMode mode);

    /**
     * The owner may supply the action mode itself in place of the delegate's own.
     */
    ActionMode onWindowStartingSupportActionMode(ActionMode.Callback callback);
}
