/*
 * Declares the action bar that a window delegate offers its activity: tabs that carry their own
 * size, icon and selection state, display flags, title, custom and bottom views, backgrounds,
 * visibility, menus and action modes. Only setDisplayOptions has a body; it turns a bit mask into
 * the three show-enabled calls, so every other behaviour comes from a subclass.
 */
package flyme.support.v7.app;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.view.ActionMode;

/**
 * The action bar of a window: title, custom view, navigation tabs, the bottom bar view and the
 * backgrounds of both bars.
 */
public abstract class ActionBar {
    /**
     * Navigation mode values for setNavigationMode and getNavigationMode; no mode 1 is defined
     * here.
     */
    public static final int NAVIGATION_MODE_STANDARD = 0;
    public static final int NAVIGATION_MODE_TABS = 2;

    /**
     * One navigation tab. A tab gets its position when it is added to the bar.
     */
    public abstract static class Tab {
        public abstract int getIconResId();

        public abstract int getHeight();

        public abstract int getWidth();

        public abstract int getPosition();

        public abstract CharSequence getText();

        public abstract void onDetach();

        public abstract void onDestroy();

        public abstract void onReselect();

        public abstract void onSelect();

        public abstract void select();

        public abstract void onUnselect();

        public abstract void setIconResId(int resId);

        public abstract void setSelected(boolean selected);

        public abstract void setSize(int width, int height);

        public abstract Tab setTabListener(ActionBarTabListener listener);

        public abstract Tab setText(CharSequence text);
    }

    /**
     * Selection callbacks of a tab.
     */
    public interface TabListener extends ActionBarTabListener {
    }

    public abstract Tab newTab();

    public abstract void addTab(Tab tab);

    public abstract void removeAllTabs();

    public abstract void selectTab(Tab tab);

    public abstract Tab getTabAt(int index);

    public abstract int getTabCount();

    public abstract void setScrollPosition(int position, float positionOffset);

    public abstract void setNavigationMode(int mode);

    public abstract int getNavigationMode();

    /**
     * Bit flags for setDisplayOptions that can be or-ed together; DISPLAY_SHOW_HOME |
     * DISPLAY_SHOW_CUSTOM is 18.
     */
    public static final int DISPLAY_SHOW_HOME = 2;
    public static final int DISPLAY_SHOW_TITLE = 8;
    public static final int DISPLAY_SHOW_CUSTOM = 16;

    /**
     * Sets the DISPLAY_ flags at once: each one set shows its part, each one clear hides it.
     */
    public void setDisplayOptions(int options) {
        // All three calls always run, so a flag left out of options turns its part off; with 18,
        // home and custom are enabled and title is disabled because 18 & 8 is 0.
        setDisplayShowHomeEnabled((options & DISPLAY_SHOW_HOME) != 0);
        setDisplayShowTitleEnabled((options & DISPLAY_SHOW_TITLE) != 0);
        setDisplayShowCustomEnabled((options & DISPLAY_SHOW_CUSTOM) != 0);
    }

    public abstract void setDisplayShowHomeEnabled(boolean enabled);

    public abstract void setDisplayShowTitleEnabled(boolean enabled);

    /**
     * Logo use and the default home-as-up state are not touched by setDisplayOptions.
     */
    public abstract void setDisplayUseLogoEnabled(boolean enabled);

    public abstract void setDisplayShowCustomEnabled(boolean enabled);

    public abstract void setDefaultDisplayHomeAsUpEnabled(boolean enabled);

    public abstract void setCustomView(View view);

    public abstract View getCustomView();

    /**
     * Puts a view in the bar at the bottom of the window, replacing the one there before.
     */
    public abstract void setBottomView(View view);

    public abstract void setTitle(int resId);

    public abstract void setTitle(CharSequence title);

    public abstract CharSequence getTitle();

    public abstract void setWindowTitle(CharSequence title);

    public abstract void setBackgroundDrawable(Drawable drawable);

    public abstract void setSplitBackgroundDrawable(Drawable drawable);

    public abstract void show();

    public abstract void hide();

    public abstract boolean isShowing();

    public abstract void dismissPopupMenus();

    public abstract boolean invalidateOptionsMenu();

    public abstract boolean collapseActionView();

    public abstract Context getThemedContext();

    public abstract ActionMode startSupportActionMode(ActionMode.Callback callback);

    public abstract ActionMode startActionMode(ActionMode.Callback callback);

    public abstract void restoreState(Bundle savedState);
}
