/*
 * Bundles everything a window delegate tracks for one panel feature: the main and bottom menus,
 * the list presenter and its context, the refresh and prepare flags, the views created and shown,
 * and the window's look. The nested SavedState keeps what survives a restart.
 */
package flyme.support.v7.app;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.menu.ListMenuPresenter;
import androidx.appcompat.view.menu.MenuBuilder;

/**
 * State of one panel feature: its menus, the presenter of the panel window and what is shown.
 */
public final class PanelState {
    /**
     * The window feature this state belongs to, such as 0 for the options panel.
     */
    public int featureId;
    public MenuBuilder menu;
    public MenuBuilder bottomMenu;
    public ListMenuPresenter menuPresenter;
    /**
     * Menu state saved while the menu is rebuilt or the activity restarts.
     */
    public Bundle frozenMenuState;
    public boolean needsMenuRefresh;
    public boolean refreshMenu;
    public boolean isPrepared;
    public boolean isHandled;
    public boolean isOpen;
    public View createdPanelView;
    public View shownView;
    public ViewGroup decorView;
    public Context listPresenterContext;
    public int background;
    public int windowAnimations;
    public int gravity;

    /** A panel's state kept across a restart: its feature, whether it was open, its menu. */
    public static final class SavedState {
        public int featureId;
        public boolean isOpen;
        public Bundle menuState;
    }
}
