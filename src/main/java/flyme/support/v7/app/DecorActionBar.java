/*
 * Implements the action bar by writing straight into the views of the overlay layout found in the
 * window's decor: the title, custom and split containers, the bar container and the tab strip.
 * Tabs live in an ordered list mirrored by the tab strip. Selection always runs through selectTab,
 * which in tab mode moves the strip and, when the activity is a FragmentActivity, calls the tab
 * listeners inside one fragment transaction. Outside tab mode a selection is only remembered in
 * savedTabPosition, and setNavigationMode restores it when tabs return. Action modes and menu
 * building are left to the window delegate.
 */
package flyme.support.v7.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.ViewPropertyAnimatorCompatSet;
import androidx.appcompat.widget.ActionBarContainer;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.meizu.flyme.agentstore.R;

import java.util.ArrayList;

import flyme.support.v7.widget.ActionBarOverlayLayout;
import flyme.support.v7.widget.ScrollingTabContainerView;

/**
 * The action bar of a window decorated by ActivityWindowDelegate: it drives the bar views of the
 * sub-decor's ActionBarOverlayLayout.
 */
public class DecorActionBar extends ActionBar {
    /**
     * Null for a dialog's bar, so fragment transactions and menu invalidation never happen there.
     */
    public final Activity activity;
    public final Context context;
    public final ActionBarOverlayLayout overlayLayout;
    public final ScrollingTabContainerView tabScrollView;
    /**
     * For tabs added here, each tab's position field equals its index in this list.
     */
    public final ArrayList<ActionBarTab> tabs = new ArrayList<>();
    public ActionBarTab selectedTab;
    /**
     * Holds the tab index to reselect on the next switch into tab mode; -1 means none.
     */
    public int savedTabPosition = -1;
    public int navigationMode = NAVIGATION_MODE_STANDARD;
    public boolean showTitle = true;
    public boolean showHome;
    public boolean useLogo;
    public boolean homeAsUp;
    public View customView;
    public View bottomView;
    /** Show and hide animation state of the bar, for ActionModeAnimListener. */
    public boolean contentAnimationsEnabled;
    public View contentView;
    public ActionBarContainer containerView;
    public View splitView;
    public ViewPropertyAnimatorCompatSet currentShowAnim;
    public boolean barShown = true;
    public ActionMode.Callback deferredModeDestroyCallback;
    public ActionMode deferredDestroyActionMode;

    public DecorActionBar(Activity activity, boolean overlay) {
        // Both public constructors resolve to the window's decor view, so the bar reads the same
        // view tree as the window.
        this(activity, activity.getWindow().getDecorView());
    }

    public DecorActionBar(Dialog dialog) {
        this(null, dialog.getWindow().getDecorView());
    }

    private DecorActionBar(Activity activity, View decor) {
        this.activity = activity;
        this.context = decor.getContext();
        // The decor must already contain a view with this id; otherwise overlayLayout is null and
        // the next line throws a NullPointerException.
        this.overlayLayout = decor.findViewById(R.id.decor_content_parent);
        this.tabScrollView = overlayLayout.tabContainer;
    }

    @Override
    public Tab newTab() {
        return new ActionBarTab(this);
    }

    @Override
    public void addTab(Tab tab) {
        // The first tab added to an empty bar becomes the selected one.
        boolean select = tabs.isEmpty();
        ActionBarTab actionBarTab = (ActionBarTab) tab;
        // The position is the list size before adding, so the third tab gets 2.
        actionBarTab.position = tabs.size();
        tabs.add(actionBarTab);
        tabScrollView.addTab(actionBarTab, actionBarTab.position, false);
        // Selection runs only after the tab is in both the list and the strip, so the strip can be
        // moved to its position.
        if (select) {
            selectTab(actionBarTab);
        }
    }

    @Override
    public void removeAllTabs() {
        // The current tab is unselected first, so its listener hears onTabUnselected before the
        // list is emptied.
        if (selectedTab != null) {
            selectTab(null);
        }
        for (ActionBarTab tab : tabs) {
            // Removed tabs are marked with position -1, so they no longer point into the list.
            tab.position = -1;
        }
        tabs.clear();
        tabScrollView.removeAllTabs();
        savedTabPosition = -1;
    }

    /**
     * Selecting the selected tab again reports a reselection; selecting null unselects.
     */
    @Override
    public void selectTab(Tab tab) {
        if (navigationMode != NAVIGATION_MODE_TABS) {
            // Outside tab mode nothing visible changes and no listener runs; the position is only
            // kept for setNavigationMode.
            savedTabPosition = tab != null ? tab.getPosition() : -1;
            return;
        }
        // A transaction exists only for a FragmentActivity. Tab fragment changes made in it cannot
        // be put on the back stack.
        FragmentTransaction transaction = activity instanceof FragmentActivity
                ? ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().disallowAddToBackStack()
                : null;
        // Choosing the tab that is already selected, null included, leaves the strip untouched and
        // only reports a reselection.
        if (selectedTab == tab) {
            if (selectedTab != null && selectedTab.tabListener != null && transaction != null) {
                selectedTab.tabListener.onTabReselected(selectedTab, transaction);
            }
        } else {
            tabScrollView.setTabSelected(tab != null ? tab.getPosition() : -1);
            // The order is: move the strip, notify the old tab, swap the field, then notify the
            // new tab.
            if (selectedTab != null && selectedTab.tabListener != null && transaction != null) {
                selectedTab.tabListener.onTabUnselected(selectedTab, transaction);
            }
            selectedTab = (ActionBarTab) tab;
            if (selectedTab != null && selectedTab.tabListener != null && transaction != null) {
                selectedTab.tabListener.onTabSelected(selectedTab, transaction);
            }
        }
        // The transaction is committed only when a listener added operations; an empty one is
        // dropped.
        if (transaction != null && !transaction.isEmpty()) {
            transaction.commit();
        }
    }

    /**
     * Passing false for a tab that is not selected does nothing.
     */
    public void selectTab(Tab tab, boolean selected) {
        if (selected) {
            selectTab(tab);
        } else if (selectedTab == tab) {
            selectTab(null);
        }
    }

    public Tab getSelectedTab() {
        return selectedTab;
    }

    @Override
    public Tab getTabAt(int index) {
        // An index out of range returns null instead of throwing.
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    @Override
    public int getTabCount() {
        return tabs.size();
    }

    @Override
    public void setScrollPosition(int position, float positionOffset) {
        tabScrollView.setScrollPosition(position, positionOffset);
    }

    /**
     * Leaving tab mode keeps the selected position; coming back selects it again.
     */
    @Override
    public void setNavigationMode(int mode) {
        // Asking for the current mode again keeps the selection as it is.
        if (navigationMode == mode) {
            return;
        }
        if (navigationMode == NAVIGATION_MODE_TABS) {
            // The position is saved before selectTab(null) clears selectedTab. The mode is still
            // tabs at this point, so the old tab's unselect listener runs.
            savedTabPosition = selectedTab != null ? selectedTab.position : -1;
            selectTab(null);
            tabScrollView.setVisibility(View.GONE);
        }
        // The mode is set before any selection so that selectTab takes the tab branch.
        navigationMode = mode;
        if (mode == NAVIGATION_MODE_TABS) {
            tabScrollView.setVisibility(View.VISIBLE);
            // For example, a saved 2 with three tabs reselects the third tab. If nothing valid was
            // saved, the first tab is chosen.
            if (savedTabPosition >= 0 && savedTabPosition < tabs.size()) {
                selectTab(tabs.get(savedTabPosition));
            } else if (!tabs.isEmpty()) {
                selectTab(tabs.get(0));
            }
            // Cleared so that a stale position is not reused on a later switch.
            savedTabPosition = -1;
        }
    }

    @Override
    public int getNavigationMode() {
        return navigationMode;
    }

    @Override
    public void setDisplayShowHomeEnabled(boolean enabled) {
        // Only stored; no view changes here.
        showHome = enabled;
    }

    @Override
    public void setDisplayShowTitleEnabled(boolean enabled) {
        showTitle = enabled;
        // GONE rather than INVISIBLE, so a hidden title takes no space.
        overlayLayout.titleView.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setDisplayUseLogoEnabled(boolean enabled) {
        useLogo = enabled;
    }

    @Override
    public void setDisplayShowCustomEnabled(boolean enabled) {
        overlayLayout.customContainer.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setDefaultDisplayHomeAsUpEnabled(boolean enabled) {
        homeAsUp = enabled;
    }

    @Override
    public void setCustomView(View view) {
        customView = view;
        // Any previous custom view is removed, even when null is passed.
        overlayLayout.customContainer.removeAllViews();
        if (view != null) {
            overlayLayout.customContainer.addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public View getCustomView() {
        return customView;
    }

    @Override
    public void setBottomView(View view) {
        bottomView = view;
        overlayLayout.splitContainer.removeAllViews();
        if (view != null) {
            overlayLayout.splitContainer.addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void setTitle(int resId) {
        // Resolves the string through the bar's context.
        setTitle(context.getString(resId));
    }

    @Override
    public void setTitle(CharSequence title) {
        overlayLayout.titleView.setText(title);
    }

    @Override
    public CharSequence getTitle() {
        return overlayLayout.titleView.getText();
    }

    @Override
    public void setWindowTitle(CharSequence title) {
        overlayLayout.setWindowTitle(title);
    }

    @Override
    public void setBackgroundDrawable(Drawable drawable) {
        overlayLayout.barContainer.setBackground(drawable);
    }

    @Override
    public void setSplitBackgroundDrawable(Drawable drawable) {
        overlayLayout.splitContainer.setBackground(drawable);
    }

    @Override
    public void show() {
        overlayLayout.barContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hide() {
        overlayLayout.barContainer.setVisibility(View.GONE);
    }

    @Override
    public boolean isShowing() {
        // An INVISIBLE bar counts as not showing.
        return overlayLayout.barContainer.getVisibility() == View.VISIBLE;
    }

    @Override
    public void dismissPopupMenus() {
        overlayLayout.dismissPopups();
    }

    /**
     * Has the window delegate rebuild the options menu on the next frame.
     */
    @Override
    public boolean invalidateOptionsMenu() {
        // Dialog bars and activities that are not AppCompatActivity return false. Otherwise the
        // delegate is asked to rebuild feature 0, the options panel.
        if (!(activity instanceof AppCompatActivity)) {
            return false;
        }
        ((AppCompatActivity) activity).getDelegate().schedulePanelInvalidate(0);
        return true;
    }

    @Override
    public boolean collapseActionView() {
        // Always false: this bar never expands an action view.
        return false;
    }

    @Override
    public Context getThemedContext() {
        return context;
    }

    /**
     * The bar has no context view of its own: the window delegate shows action modes.
     */
    @Override
    public ActionMode startSupportActionMode(ActionMode.Callback callback) {
        // Null tells the caller that the bar started no mode.
        return null;
    }

    @Override
    public ActionMode startActionMode(ActionMode.Callback callback) {
        return null;
    }

    /**
     * Nothing is restored; tab selection and the flags start from their defaults.
     */
    @Override
    public void restoreState(Bundle savedState) {
    }
}
