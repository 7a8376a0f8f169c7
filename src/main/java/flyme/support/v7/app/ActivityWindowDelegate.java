/*
 * Builds and runs the window chrome for an app-compatible activity or dialog: it wraps the
 * platform content view in a sub-decor layout chosen from theme flags and requested features,
 * creates the action bar, and drives the options-menu panel, a bottom menu and action modes.
 * Feature requests only set flags, which installSubDecor reads once; after contentInstalled is
 * set, further requests throw, and setContentView, ensureActionBar and the menu paths each call
 * installSubDecor first. Menu panels live in a PanelState array indexed by feature id:
 * preparePanel builds and approves a menu through the window callback, openPanel shows it as its
 * own window or the action bar shows it as overflow, and closePanel resets it. Key events and
 * menu-mode changes route into these methods, and menu invalidation is batched through a feature
 * bit mask and a runnable posted on the decor view. Subclasses receive the finished layout through
 * setSubDecor.
 */
package flyme.support.v7.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.view.StandaloneActionMode;
import androidx.appcompat.view.menu.ListMenuPresenter;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.widget.ActionBarContextView;
import androidx.appcompat.widget.ContentFrameLayout;
import androidx.appcompat.widget.ViewStubCompat;
import androidx.core.app.NavUtils;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.widget.PopupWindowCompat;

import attrs.Styleable;
import callbacks.CallbackWrapper;

import com.meizu.flyme.agentstore.R;

import flyme.support.v7.widget.DecorContentParent;
import flyme.support.v7.widget.MethodLoaderThread;
import flyme.support.v7.widget.ViewUtils;

import util.StyleUtils;

import java.lang.reflect.Method;

/**
 * Abstract delegate whose window, context, callbacks, feature flags and destroyed state come from
 * LifecycleEvent; it is also the MenuBuilder callback for every panel menu it creates.
 */
public abstract class ActivityWindowDelegate extends LifecycleEvent implements MenuBuilder.Callback {
    /**
     * Center title view looked up in installSubDecor only when no decor content parent exists, and
     * given the window title there.
     */
    public TextView titleView;
    /**
     * Colored view added to the sub decor the first time the action mode bar must be pushed below
     * a top inset; its height follows the inset and it is hidden whenever the bar is not offset.
     */
    public View statusBarGuard;
    /**
     * Progress flags set by requestFeature(2) and requestFeature(5) and passed to the decor
     * content parent while it is built, so they must be requested before content is installed.
     */
    public boolean featureProgress;
    public boolean featureIndeterminateProgress;
    /**
     * Reentrancy guard for dismissPopupMenus, true only while popups are dismissed and the close
     * is reported.
     */
    public boolean panelClosing;
    /**
     * Panel states indexed directly by feature id and grown on demand by getPanelState, so id 108
     * makes the array at least 109 slots long.
     */
    public PanelState[] panels;
    /**
     * Panel last prepared by preparePanel; preparing a different panel closes this one first, and
     * closePanel clears it.
     */
    public PanelState openedPanel;
    /**
     * Whether the back key's down event carried the long-press flag; read and cleared on the
     * matching up event so a long-pressed back leaves an open panel alone.
     */
    public boolean backKeyDown;
    /**
     * True while the invalidate runnable is posted; schedulePanelInvalidate only posts when it is
     * false.
     */
    public boolean invalidatePanelPending;
    /**
     * Bits of features waiting for menu invalidation, one bit per feature id shifted into an int.
     */
    public int featureMask;
    /**
     * Records that home-as-up should default on when onCreate runs before the action bar exists;
     * ensureActionBar passes it to each action bar it creates.
     */
    public boolean applyNightModeOnStart;
    /**
     * Scratch rects for applyStatusBarInset, allocated together on first use: the first carries
     * the requested top inset in, the second receives what the sub decor computes.
     */
    public Rect tempRect;
    public Rect tempRect2;
    /**
     * Decor content parent from the action bar layout; it stays null for floating and no-title
     * layouts, which is what most menu code tests before using the bar.
     */
    public DecorContentParent actionBarView;
    /**
     * Callback passed with the options menu and the bottom menu to the decor content parent,
     * created lazily.
     */
    public PanelMenuPresenterCallback panelMenuCallback;
    /**
     * Callback given to each panel's ListMenuPresenter, created the first time a list panel is
     * built.
     */
    public DecorWindowCallback panelMenuPresenterCallback;
    public ActionMode actionMode;
    public ActionBarContextView actionModeView;
    /**
     * Popup hosting the action mode bar in floating windows, null otherwise; its presence decides
     * whether a standalone mode is focusable and whether the show runnable is posted.
     */
    public PopupWindow actionModePopup;
    public PanelRunnable showActionModePopupRunnable;
    /**
     * Set at the end of installSubDecor; afterwards checkFeatureRequestable rejects feature
     * requests and installSubDecor does nothing.
     */
    public boolean contentInstalled;
    public ViewGroup subDecor;
    /**
     * Fade-in animator of the current standalone action mode bar, cancelled before another mode is
     * built.
     */
    public ViewPropertyAnimatorCompat actionModeAnimator = null;
    /**
     * Posted on the next animation frame by schedulePanelInvalidate, and run at once by
     * onMenuModeChange when a feature-0 invalidation is pending.
     */
    public final PanelRunnable invalidatePanelMenuRunnable;
    /**
     * Callback attached to every bottom menu built by preparePanelBottomMenu.
     */
    public final PanelMenuPresenterCallback bottomMenuCallback;
    public final PanelRunnable dispatchPanelRunnable;

    public ActivityWindowDelegate(Context context, Window window, WindowDelegateCallback listener) {
        super(context, window, listener);
        invalidatePanelMenuRunnable = new PanelRunnable(this, 0);
        bottomMenuCallback = new PanelMenuPresenterCallback(this);
        dispatchPanelRunnable = new PanelRunnable(this, 0);
    }

    /**
     * Empties one panel's menu so the next prepare rebuilds it: non-empty action view states are
     * kept in frozenMenuState for preparePanel to restore, dispatching stops, the menu is cleared
     * and both refresh flags are raised. For the options panel (0) or the action bar menu (108)
     * with a decor content parent, panel 0 is prepared again at once, since the bar shows that
     * menu; its isPrepared is cleared first because preparePanel returns early for a prepared
     * panel.
     */
    public static void savePanelState(ActivityWindowDelegate activityWindowDelegate, int i) {
        PanelState panelState = activityWindowDelegate.getPanelState(i);
        if (panelState.menu != null) {
            Bundle bundle = new Bundle();
            panelState.menu.saveActionViewStates(bundle);
            // An empty bundle is not stored, so restoring only happens when some action view
            // actually saved state.
            if (bundle.size() > 0) {
                panelState.frozenMenuState = bundle;
            }
            // Dispatching stays stopped here; preparePanel starts it again once the menu has been
            // refilled.
            panelState.menu.stopDispatchingItemsChanged();
            panelState.menu.clear();
        }
        panelState.needsMenuRefresh = true;
        panelState.refreshMenu = true;
        if ((i == 108 || i == 0) && activityWindowDelegate.actionBarView != null) {
            PanelState panelState2 = activityWindowDelegate.getPanelState(0);
            panelState2.isPrepared = false;
            activityWindowDelegate.preparePanel(panelState2, null);
        }
    }

    // Moves the action mode bar below the status bar and shows a colored guard view behind it.
    public static int applyStatusBarInset(ActivityWindowDelegate activityWindowDelegate, int i) {
        // Returns the top inset left for the rest of the decor: i itself, or 0 when the guard
        // shows and action mode overlay is off. Example with i = 72 and the mode bar shown: if the
        // sub decor reports rect2.top = 0, the target margin is 72, a margin of 0 becomes 72, a
        // guard 72 pixels high is created or resized, visible stays true and 0 is returned.
        boolean visible = true;
        boolean shown;
        if (activityWindowDelegate.actionModeView != null && (activityWindowDelegate.actionModeView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) activityWindowDelegate.actionModeView.getLayoutParams();
            if (activityWindowDelegate.actionModeView.isShown()) {
                if (activityWindowDelegate.tempRect == null) {
                    activityWindowDelegate.tempRect = new Rect();
                    activityWindowDelegate.tempRect2 = new Rect();
                }
                Rect rect = activityWindowDelegate.tempRect;
                Rect rect2 = activityWindowDelegate.tempRect2;
                rect.set(0, i, 0, 0);
                // The helper is loaded reflectively in the background from onCreate, so it may
                // still be null; then, or if the call throws, rect2 keeps its earlier contents,
                // which are all zero on first use.
                Method computeFitSystemWindows = ViewUtils.computeFitSystemWindowsMethod;
                if (computeFitSystemWindows != null) {
                    try {
                        ((Boolean) computeFitSystemWindows.invoke(activityWindowDelegate.subDecor, rect, rect2)).booleanValue();
                    } catch (Exception e) {
                        Log.d("ViewUtils", "Could not invoke computeFitSystemWindows", e);
                    }
                }
                // Target margin: the full inset when the sub decor reports no top inset of its
                // own, otherwise 0.
                int stableVisible = rect2.top == 0 ? i : 0;
                if (marginLayoutParams.topMargin != stableVisible) {
                    marginLayoutParams.topMargin = i;
                    if (activityWindowDelegate.statusBarGuard == null) {
                        activityWindowDelegate.statusBarGuard = new View(activityWindowDelegate.context);
                        activityWindowDelegate.statusBarGuard.setBackgroundColor(activityWindowDelegate.context.getResources().getColor(2131100631));
                        // Added last in the sub decor at full width with the inset as height, so
                        // it covers the top strip.
                        activityWindowDelegate.subDecor.addView(activityWindowDelegate.statusBarGuard, -1, new ViewGroup.LayoutParams(-1, i));
                        shown = true;
                    } else {
                        ViewGroup.LayoutParams layoutParams = activityWindowDelegate.statusBarGuard.getLayoutParams();
                        if (layoutParams.height != i) {
                            layoutParams.height = i;
                            activityWindowDelegate.statusBarGuard.setLayoutParams(layoutParams);
                            shown = true;
                        } else {
                            shown = true;
                        }
                    }
                } else {
                    shown = false;
                }
                if (activityWindowDelegate.statusBarGuard == null) {
                    visible = false;
                }
                // With action mode overlay the inset is passed on unchanged; otherwise the shifted
                // bar and guard take it up and 0 is returned.
                if (!activityWindowDelegate.featureActionModeOverlay && visible) {
                    i = 0;
                }
            } else if (marginLayoutParams.topMargin != 0) {
                marginLayoutParams.topMargin = 0;
                shown = true;
                visible = false;
            } else {
                shown = false;
                visible = false;
            }
            // Layout params are only reassigned when a margin changed, so an unchanged bar
            // triggers no new layout.
            if (shown) {
                activityWindowDelegate.actionModeView.setLayoutParams(marginLayoutParams);
            }
        } else {
            visible = false;
        }
        if (activityWindowDelegate.statusBarGuard != null) {
            // 0 and 8 are View.VISIBLE and View.GONE.
            activityWindowDelegate.statusBarGuard.setVisibility(visible ? 0 : 8);
        }
        return i;
    }

    /**
     * Makes a panel's menu ready and returns whether it may be shown; a prepared panel returns
     * true at once and a destroyed delegate returns false. Otherwise the menu is created once (and
     * refilled when needsMenuRefresh), filled by onCreatePanelMenu, given its frozen action view
     * states, approved by onPreparePanel, then the bottom menu is built. Either refusal detaches
     * the menu from the action bar and returns false. On success the panel becomes openedPanel
     * with isPrepared set and isHandled cleared.
     */
    public final boolean preparePanel(PanelState panelState, KeyEvent keyEvent) {
        if (destroyed) {
            return false;
        }
        if (panelState.isPrepared) {
            return true;
        }
        // Only one panel is prepared at a time; the other one is closed without reporting to the
        // callback.
        if (openedPanel != null && openedPanel != panelState) {
            closePanel(openedPanel, false);
        }
        Window.Callback callback = window.getCallback();
        int i = panelState.featureId;
        if (callback != null) {
            // Asked on every prepare, so a callback that stops returning a view sends the panel
            // back to its menu.
            panelState.createdPanelView = callback.onCreatePanelView(i);
        }
        // Feature 0 (options panel) and 108 (action bar) both mean the menu the action bar shows.
        boolean requestingMenuWithActionBar = i == 0 || i == 108;
        if (requestingMenuWithActionBar && actionBarView != null) {
            actionBarView.setMenuPrepared();
        }
        // A toolbar-backed action bar handles its own menu, so for those ids all menu steps are
        // skipped and the panel is only marked prepared; the same holds when the callback returned
        // a panel view.
        if (panelState.createdPanelView == null && (!requestingMenuWithActionBar || !(actionBar instanceof ToolbarBackedActionBar))) {
            if (panelState.menu == null || panelState.needsMenuRefresh) {
                if (panelState.menu == null) {
                    Context context = this.context;
                    // Menus shown in the action bar use the action bar theme layered with the
                    // widget theme. Example: if actionBarTheme resolves to a style, a copy of the
                    // activity theme gets it, actionBarWidgetTheme is resolved inside that copy
                    // and applied on top; if neither resolves, theme2 stays null and the plain
                    // context is used.
                    if ((i == 0 || i == 108) && actionBarView != null) {
                        TypedValue typedValue = new TypedValue();
                        Resources.Theme theme = context.getTheme();
                        theme.resolveAttribute(androidx.appcompat.R.attr.actionBarTheme, typedValue, true);
                        Resources.Theme theme2 = null;
                        if (typedValue.resourceId != 0) {
                            Resources.Theme newTheme = context.getResources().newTheme();
                            newTheme.setTo(theme);
                            newTheme.applyStyle(typedValue.resourceId, true);
                            newTheme.resolveAttribute(androidx.appcompat.R.attr.actionBarWidgetTheme, typedValue, true);
                            theme2 = newTheme;
                        } else {
                            theme.resolveAttribute(androidx.appcompat.R.attr.actionBarWidgetTheme, typedValue, true);
                        }
                        if (typedValue.resourceId != 0) {
                            if (theme2 == null) {
                                theme2 = context.getResources().newTheme();
                                theme2.setTo(theme);
                            }
                            theme2.applyStyle(typedValue.resourceId, true);
                        }
                        if (theme2 != null) {
                            // A wrapper built with theme id 0 whose theme is then overwritten with
                            // the layered copy.
                            ContextThemeWrapper themedWrapper = new ContextThemeWrapper(context, 0);
                            themedWrapper.getTheme().setTo(theme2);
                            context = themedWrapper;
                        }
                    }
                    MenuBuilder menuBuilder = new MenuBuilder(context);
                    menuBuilder.setCallback(this);
                    // Switching menus moves the panel's presenter, when it has one, from the old
                    // menu to the new one.
                    if (menuBuilder != panelState.menu) {
                        if (panelState.menu != null) {
                            panelState.menu.removeMenuPresenter(panelState.menuPresenter);
                        }
                        panelState.menu = menuBuilder;
                        if (panelState.menuPresenter != null) {
                            menuBuilder.addMenuPresenter(panelState.menuPresenter, menuBuilder.getContext());
                        }
                    }
                    if (panelState.menu == null) {
                        return false;
                    }
                }
                // The bar gets the menu before the callback fills it; dispatch is stopped so the
                // bar sees the finished menu at once.
                if (requestingMenuWithActionBar && actionBarView != null) {
                    if (panelMenuCallback == null) {
                        panelMenuCallback = new PanelMenuPresenterCallback(this);
                    }
                    actionBarView.setMenu(panelState.menu, panelMenuCallback);
                }
                panelState.menu.stopDispatchingItemsChanged();
                // A refusal drops the menu entirely, so the next prepare builds a new one.
                if (!callback.onCreatePanelMenu(i, panelState.menu)) {
                    if (panelState.menu != null) {
                        panelState.menu.removeMenuPresenter(panelState.menuPresenter);
                        panelState.menu = null;
                    }
                    if (requestingMenuWithActionBar && actionBarView != null) {
                        actionBarView.setMenu(null, panelMenuCallback);
                    }
                    return false;
                }
                // Cleared only after a successful fill, so a refused menu keeps asking to be
                // refreshed.
                panelState.needsMenuRefresh = false;
            }
            // The delegate listener hears about each prepared options menu, whether or not it was
            // rebuilt.
            if (bottomItemListener != null) {
                bottomItemListener.onOptionsMenuCreated(panelState.menu);
            }
            panelState.menu.stopDispatchingItemsChanged();
            // Restores what savePanelState froze, a single time, then discards it.
            if (panelState.frozenMenuState != null) {
                panelState.menu.restoreActionViewStates(panelState.frozenMenuState);
                panelState.frozenMenuState = null;
            }
            // The window callback may veto showing; the menu then leaves the bar and dispatching
            // resumes.
            if (!callback.onPreparePanel(0, panelState.createdPanelView, panelState.menu)) {
                if (requestingMenuWithActionBar && actionBarView != null) {
                    actionBarView.setMenu(null, panelMenuCallback);
                }
                panelState.menu.startDispatchingItemsChanged();
                return false;
            }
            try {
                int characterKeyCode;
                // Without a key event, device id -1 loads the virtual keyboard's map; qwerty
                // shortcuts are used unless that keyboard is numeric (type 1).
                if (keyEvent == null) {
                    characterKeyCode = -1;
                } else {
                    characterKeyCode = keyEvent.getDeviceId();
                }
                KeyCharacterMap load = KeyCharacterMap.load(characterKeyCode);
                panelState.menu.setQwertyMode(load.getKeyboardType() != 1);
                panelState.menu.startDispatchingItemsChanged();
                preparePanelBottomMenu(panelState);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        panelState.isPrepared = true;
        panelState.isHandled = false;
        openedPanel = panelState;
        return true;
    }

    /**
     * Throws once content is installed, because installSubDecor reads the feature flags only once.
     */
    public final void checkFeatureRequestable() {
        if (contentInstalled) {
            throw new AndroidRuntimeException("Window feature must be requested before adding content");
        }
    }

    /**
     * The action bar gets the first chance to rebuild its menu; only when there is no bar or it
     * declines is feature 0 queued for a batched invalidate.
     */
    @Override
    public final void invalidateOptionsMenu() {
        ensureActionBar();
        if (actionBar == null || !actionBar.invalidateOptionsMenu()) {
            schedulePanelInvalidate(0);
        }
    }

    /**
     * Runs when a MenuBuilder changes display mode. Without an overflow-capable bar, or with a
     * hardware menu key and no overflow show pending, the options panel is closed and reopened so
     * its list is rebuilt. Otherwise the overflow is toggled: hiding reports panel 108 closed;
     * showing first runs any pending feature-0 invalidate, then opens only if the menu exists,
     * needs no refresh and onPreparePanel agrees.
     */
    @Override
    public final void onMenuModeChange(MenuBuilder menuBuilder) {
        if (actionBarView == null || !actionBarView.canShowOverflowMenu() || (ViewConfiguration.get(context).hasPermanentMenuKey() && !actionBarView.isOverflowMenuShowPending())) {
            PanelState panelState = getPanelState(0);
            panelState.refreshMenu = true;
            closePanel(panelState, false);
            openPanel(panelState, null);
            return;
        }
        Window.Callback callback = this.window.getCallback();
        if (actionBarView.isOverflowMenuShowing()) {
            actionBarView.hideOverflowMenu();
            if (!destroyed) {
                callback.onPanelClosed(108, getPanelState(0).menu);
            }
        } else if (callback != null && !destroyed) {
            if (invalidatePanelPending && (featureMask & 1) != 0) {
                // Removing the posted runnable before running it here keeps it from running a
                // second time on the next frame.
                window.getDecorView().removeCallbacks(invalidatePanelMenuRunnable);
                invalidatePanelMenuRunnable.run();
            }
            PanelState panelState2 = getPanelState(0);
            if (!(panelState2.menu == null || panelState2.needsMenuRefresh || !callback.onPreparePanel(0, panelState2.createdPanelView, panelState2.menu))) {
                callback.onMenuOpened(108, panelState2.menu);
                actionBarView.showOverflowMenu();
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Loads the reflective view helpers in the background if they are not available yet
        if (ViewUtils.computeFitSystemWindowsMethod == null || ViewUtils.makeOptionalFitsSystemWindowsMethod == null) {
            // Load states 0 and 2 start a loader thread; setting state 1 right away keeps later
            // calls from starting another while it runs.
            int loadState = ViewUtils.methodLoadState;
            if (loadState == 2 || loadState == 0) {
                new MethodLoaderThread().start();
                ViewUtils.methodLoadState = 1;
            }
        }
        // Activities with a parent activity default to home-as-up; if the action bar does not
        // exist yet, the flag is kept for ensureActionBar.
        if (this.windowCallback instanceof Activity) {
            Activity activity = (Activity) this.windowCallback;
            if (NavUtils.getParentActivityName(activity) != null) {
                ActionBar supportActionBar = actionBar;
                if (supportActionBar == null) {
                    applyNightModeOnStart = true;
                } else {
                    supportActionBar.setDefaultDisplayHomeAsUpEnabled(true);
                }
            }
            View decorView = this.window.getDecorView();
            decorView.getSystemUiVisibility();
            // The window stops fitting system windows itself, leaving insets to the views in the
            // sub decor.
            this.window.setDecorFitsSystemWindows(false);
        }
    }

    /**
     * Returns true when a supported feature flag is set, false for an action bar asked for on a
     * no-title window, and otherwise the platform window's answer. Each supported id calls
     * checkFeatureRequestable first, so requests after content is installed throw. Example:
     * requestFeature(8) with windowNoTitle set maps to 108 and returns false.
     */
    @Override
    public final boolean requestFeature(int i) {
        if (i == 8) {
            Log.i("AppCompatDelegate", "You should now use the AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR id when requesting this feature.");
            i = 108;
        } else if (i == 9) {
            Log.i("AppCompatDelegate", "You should now use the AppCompatDelegate.FEATURE_SUPPORT_ACTION_BAR_OVERLAY id when requesting this feature.");
            i = 109;
        }
        if (windowNoTitle && i == 108) {
            return false;
        }
        // No title wins over an action bar: requesting no title clears an earlier action bar
        // request.
        if (windowActionBar && i == 1) {
            windowActionBar = false;
        }
        switch (i) {
            case 1:
                checkFeatureRequestable();
                windowNoTitle = true;
                return true;
            case 2:
                checkFeatureRequestable();
                featureProgress = true;
                return true;
            case 5:
                checkFeatureRequestable();
                featureIndeterminateProgress = true;
                return true;
            case 10:
                checkFeatureRequestable();
                featureActionModeOverlay = true;
                return true;
            case 108:
                checkFeatureRequestable();
                windowActionBar = true;
                return true;
            case 109:
                checkFeatureRequestable();
                windowActionBarOverlay = true;
                return true;
            // 1001 is the split action bar request, read later by installSubDecor and
            // ensureActionBar.
            case 1001:
                checkFeatureRequestable();
                windowSplitActionBar = true;
                return true;
            // Any other id goes to the platform window unchanged.
            default:
                return window.requestFeature(i);
        }
    }

    /**
     * Selections inside submenus are traced to their root menu, and the panel owning that root
     * supplies the feature id. The window callback decides first; an unhandled MenuItemImpl is
     * then offered to the delegate listener. No owning panel, no callback or a destroyed delegate
     * gives false.
     */
    @Override
    public final boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
        Window.Callback callback = window.getCallback();
        if (callback == null || destroyed) {
            return false;
        }
        MenuBuilder rootMenu = menuBuilder.getRootMenu();
        int length = panels != null ? panels.length : 0;
        int i = 0;
        PanelState panelState;
        while (true) {
            if (i >= length) {
                panelState = null;
                break;
            }
            panelState = panels[i];
            if (panelState != null && panelState.menu == rootMenu) {
                break;
            }
            i++;
        }
        if (panelState != null) {
            int i2 = panelState.featureId;
            boolean handled = callback.onMenuItemSelected(i2, menuItem);
            return !handled && menuItem instanceof MenuItemImpl
                    ? bottomItemListener.onMenuItemSelected(i2, (MenuItemImpl) menuItem) : handled;
        }
        return false;
    }

    /**
     * installSubDecor runs first so android.R.id.content finds the content frame inside the sub
     * decor; its old children are replaced by the inflated layout and the callback is told the
     * content changed.
     */
    @Override
    public final void setContentView(int layoutResID) {
        installSubDecor();
        ViewGroup contentParent = subDecor.findViewById(android.R.id.content);
        contentParent.removeAllViews();
        LayoutInflater.from(context).inflate(layoutResID, contentParent);
        windowCallback.onContentChanged();
    }

    /**
     * Starts a mode only through the action bar, after finishing any running mode and wrapping the
     * callback in a CallbackWrapper bound to this delegate. Throws when callback is null.
     */
    @Override
    public final ActionMode startSupportActionMode(ActionMode.Callback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("ActionMode callback can not be null.");
        }
        if (actionMode != null) {
            actionMode.finish();
        }
        CallbackWrapper callbackWrapper = new CallbackWrapper(this, callback, 19);
        ensureActionBar();
        if (actionBar != null) {
            actionMode = actionBar.startSupportActionMode(callbackWrapper);
        }
        return actionMode;
    }

    /**
     * Tries three sources in order: the action bar, the delegate listener's
     * onWindowStartingSupportActionMode, then a standalone mode drawn in this window. The
     * standalone bar is a popup in floating windows and a view inflated from the action mode stub
     * otherwise; it is created once and then reused. The listener hears onSupportActionModeStarted
     * for whichever mode results. Throws when callback is null.
     */
    @Override
    public final ActionMode startSupportActionModeFromWindow(ActionMode.Callback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("ActionMode callback can not be null.");
        }
        if (actionMode != null) {
            actionMode.finish();
        }
        CallbackWrapper callbackWrapper = new CallbackWrapper(this, callback, 19);
        ensureActionBar();
        WindowDelegateCallback delegateCallback = bottomItemListener;
        if (actionBar != null) {
            actionMode = actionBar.startActionMode(callbackWrapper);
            if (!(actionMode == null || delegateCallback == null)) {
                delegateCallback.onSupportActionModeStarted(actionMode);
            }
        }
        // The action bar produced nothing, so any fade of the previous standalone bar is cancelled
        // before the other sources are tried.
        if (actionMode == null) {
            hideActionModeAnimator();
            if (actionMode != null) {
                actionMode.finish();
            }
            CallbackWrapper windowCallbackWrapper = new CallbackWrapper(this, callbackWrapper, 19);
            ActionMode supportActionModeWrapper;
            if (delegateCallback != null && !destroyed) {
                try {
                    supportActionModeWrapper = delegateCallback.onWindowStartingSupportActionMode(windowCallbackWrapper);
                } catch (AbstractMethodError e) {
                    supportActionModeWrapper = null;
                }
            } else {
                supportActionModeWrapper = null;
            }
            if (supportActionModeWrapper != null) {
                actionMode = supportActionModeWrapper;
            } else {
                if (actionModeView == null) {
                    Context contextThemeWrapper = context;
                    // In floating windows the bar goes into a full-width, wrap-height popup whose
                    // content height comes from the action bar size attribute, or an alternate
                    // attribute when StyleUtils.useAlternateStyle() holds.
                    if (windowIsFloating) {
                        TypedValue typedValue = new TypedValue();
                        Resources.Theme theme = contextThemeWrapper.getTheme();
                        theme.resolveAttribute(androidx.appcompat.R.attr.actionBarTheme, typedValue, true);
                        if (typedValue.resourceId != 0) {
                            Resources.Theme newTheme = contextThemeWrapper.getResources().newTheme();
                            newTheme.setTo(theme);
                            newTheme.applyStyle(typedValue.resourceId, true);
                            ContextThemeWrapper themedWrapper = new ContextThemeWrapper(contextThemeWrapper, 0);
                            themedWrapper.getTheme().setTo(newTheme);
                            contextThemeWrapper = themedWrapper;
                        }
                        actionModeView = new ActionBarContextView(contextThemeWrapper, null);
                        actionModePopup = new PopupWindow(contextThemeWrapper, null, androidx.appcompat.R.attr.actionModePopupWindowStyle);
                        PopupWindowCompat.setWindowLayoutType(actionModePopup, 2);
                        actionModePopup.setContentView(actionModeView);
                        actionModePopup.setWidth(-1);
                        contextThemeWrapper.getTheme().resolveAttribute(StyleUtils.useAlternateStyle() ? 2130969900 : androidx.appcompat.R.attr.actionBarSize, typedValue, true);
                        actionModeView.setContentHeight(TypedValue.complexToDimensionPixelSize(typedValue.data, contextThemeWrapper.getResources().getDisplayMetrics()));
                        actionModePopup.setHeight(-2);
                        // Built with mode 1 and posted below only after a popup-hosted mode has
                        // been created.
                        showActionModePopupRunnable = new PanelRunnable(this, 1);
                    } else {
                        // Other layouts contain a stub for the bar; it is inflated with the action
                        // bar's themed context when one exists.
                        ViewStubCompat viewStubCompat = subDecor.findViewById(R.id.action_mode_bar_stub);
                        if (viewStubCompat != null) {
                            ensureActionBar();
                            Context themedContext = actionBar != null ? actionBar.getThemedContext() : null;
                            viewStubCompat.setLayoutInflater(LayoutInflater.from(themedContext != null ? themedContext : contextThemeWrapper));
                            actionModeView = (ActionBarContextView) viewStubCompat.inflate();
                        }
                    }
                }
                if (actionModeView != null) {
                    // The bar is reset from any earlier mode before a new StandaloneActionMode
                    // binds to it; the mode is focusable only when no popup is used.
                    hideActionModeAnimator();
                    actionModeView.killMode();
                    Context context2 = actionModeView.getContext();
                    ActionBarContextView contextView = actionModeView;
                    StandaloneActionMode actionModeImpl = new StandaloneActionMode(context2, contextView, windowCallbackWrapper, actionModePopup == null);
                    MenuBuilder menuBuilder = (MenuBuilder) actionModeImpl.getMenu();
                    // Value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, the default for items of this
                    // menu.
                    menuBuilder.setDefaultShowAsAction(1);
                    // The user callback can refuse the mode, leaving actionMode null; an accepted
                    // mode is invalidated, bound to the bar and faded in from alpha 0 to 1.
                    if (callbackWrapper.onCreateActionMode(actionModeImpl, menuBuilder)) {
                        actionModeImpl.invalidate();
                        actionModeView.initForMode(actionModeImpl);
                        actionMode = actionModeImpl;
                        actionModeView.setAlpha(0.0f);
                        ViewPropertyAnimatorCompat animator = ViewCompat.animate(actionModeView);
                        animator.alpha(1.0f);
                        actionModeAnimator = animator;
                        animator.setListener(new ActionModeFadeListener(this));
                        if (actionModePopup != null) {
                            window.getDecorView().post(showActionModePopupRunnable);
                        }
                    } else {
                        actionMode = null;
                    }
                }
            }
            if (actionMode != null && delegateCallback != null) {
                delegateCallback.onSupportActionModeStarted(actionMode);
            }
            actionMode = actionMode;
        }
        return actionMode;
    }

    /**
     * Handles back (4) and menu (82); other keys return false. A menu key is first offered to the
     * window callback. Down events only record state: back notes a long press and the first menu
     * down prepares the options panel. Up events act: back closes the open panel, collapses an
     * expanded action view or finishes the action mode; menu toggles the overflow or the panel and
     * plays a click when something opened or closed.
     */
    @Override
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        boolean z;
        boolean z2 = true;
        if (keyEvent.getKeyCode() == 82 && windowCallback.dispatchKeyEvent(keyEvent)) {
            return true;
        }
        int keyCode = keyEvent.getKeyCode();
        if (keyEvent.getAction() == 0) {
            switch (keyCode) {
                case 4:
                    // 128 is KeyEvent.FLAG_LONG_PRESS.
                    if ((keyEvent.getFlags() & 128) == 0) {
                        z2 = false;
                    }
                    backKeyDown = z2;
                    break;
                case 82:
                    // Repeats are ignored so a held key prepares once; menu down events are
                    // consumed either way.
                    if (keyEvent.getRepeatCount() == 0) {
                        PanelState panelState = getPanelState(0);
                        if (!panelState.isOpen) {
                            preparePanel(panelState, keyEvent);
                        }
                    }
                    return true;
            }
            return false;
        }
        switch (keyCode) {
            case 4:
                boolean z3 = backKeyDown;
                backKeyDown = false;
                PanelState panelState2 = getPanelState(0);
                if (panelState2.isOpen) {
                    // A long-pressed back leaves the open panel alone but is still consumed.
                    if (!z3) {
                        closePanel(panelState2, true);
                    }
                } else if (actionMode == null) {
                    ensureActionBar();
                    if (actionBar == null || !actionBar.collapseActionView()) {
                        return false;
                    }
                } else {
                    // A mode without a menu keeps running and the event is not consumed.
                    if (actionMode.getMenu() == null) {
                        return false;
                    }
                    actionMode.finish();
                }
                return true;
            case 82:
                // While an action mode runs, menu up events are swallowed.
                if (actionMode != null) {
                    return true;
                }
                PanelState panelState3 = getPanelState(0);
                // Overflow path, used when the bar can show overflow and the device has no
                // hardware menu key.
                if (actionBarView != null && actionBarView.canShowOverflowMenu() && !ViewConfiguration.get(context).hasPermanentMenuKey()) {
                    if (!actionBarView.isOverflowMenuShowing()) {
                        if (destroyed || !preparePanel(panelState3, keyEvent)) {
                            return true;
                        }
                        z = actionBarView.showOverflowMenu();
                    } else {
                        z = actionBarView.hideOverflowMenu();
                    }
                } else if (panelState3.isOpen || panelState3.isHandled) {
                    z = panelState3.isOpen;
                    closePanel(panelState3, true);
                } else if (panelState3.isPrepared) {
                    if (panelState3.refreshMenu) {
                        panelState3.isPrepared = false;
                        if (!preparePanel(panelState3, keyEvent)) {
                            return true;
                        }
                    }
                    openPanel(panelState3, keyEvent);
                    z = true;
                } else {
                    return true;
                }
                if (z) {
                    AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
                    if (audioManager != null) {
                        // Effect 0 is AudioManager.FX_KEY_CLICK.
                        audioManager.playSoundEffect(0);
                    } else {
                        Log.w("AppCompatDelegate", "Couldn't get audio manager");
                    }
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Creates the action bar lazily and only when one was requested, after the sub decor exists.
     * Activities get a split bar for the split request and a decor bar with the overlay flag
     * otherwise; dialogs get a decor bar; other callbacks get none. The home-as-up default
     * recorded in onCreate is applied to the new bar.
     */
    @Override
    public final void ensureActionBar() {
        installSubDecor();
        if (windowActionBar && actionBar == null) {
            if (windowCallback instanceof Activity) {
                if (windowSplitActionBar) {
                    actionBar = new SplitWindowActionBar((Activity) windowCallback);
                } else {
                    actionBar = new DecorActionBar((Activity) windowCallback, windowActionBarOverlay);
                }
            } else if (windowCallback instanceof Dialog) {
                actionBar = new DecorActionBar((Dialog) windowCallback);
            }
            if (actionBar != null) {
                actionBar.setDefaultDisplayHomeAsUpEnabled(applyNightModeOnStart);
            }
        }
    }

    /**
     * Fills in a missing panel or menu from the feature id, then tells the window callback the
     * panel closed, only when the panel is unknown or was open and the delegate is not destroyed.
     */
    public final void reportPanelClosed(int i, PanelState panelState, MenuBuilder menuBuilder) {
        if (menuBuilder == null) {
            if (panelState == null && i >= 0 && i < panels.length) {
                panelState = panels[i];
            }
            if (panelState != null) {
                menuBuilder = panelState.menu;
            }
        }
        if ((panelState == null || panelState.isOpen) && !destroyed) {
            windowCallback.onPanelClosed(i, menuBuilder);
        }
    }

    /**
     * panelClosing stops nested calls while the bar's popups are dismissed and panel 108 is
     * reported closed.
     */
    public final void dismissPopupMenus(MenuBuilder menuBuilder) {
        if (!panelClosing) {
            panelClosing = true;
            actionBarView.dismissPopups();
            Window.Callback callback = this.window.getCallback();
            if (!(callback == null || destroyed)) {
                callback.onPanelClosed(108, menuBuilder);
            }
            panelClosing = false;
        }
    }

    /**
     * Closes a panel and resets it for the next open; z asks for the close to be reported. For the
     * options panel with a showing overflow and z set, only the overflow popups are dismissed.
     * Otherwise the panel window is removed if attached, the flags are reset, refreshMenu is
     * raised so openPanel rebuilds the views, and openedPanel is cleared if it was this panel.
     */
    public final void closePanel(PanelState panelState, boolean z) {
        if (z && panelState.featureId == 0 && actionBarView != null && actionBarView.isOverflowMenuShowing()) {
            dismissPopupMenus(panelState.menu);
            return;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Reporting only happens for an open panel that has a decor view; the state reset below
        // runs in every case.
        if (!(windowManager == null || !panelState.isOpen || panelState.decorView == null)) {
            if (panelState.decorView.getParent() != null) {
                windowManager.removeView(panelState.decorView);
            }
            if (z) {
                reportPanelClosed(panelState.featureId, panelState, null);
            }
        }
        panelState.isPrepared = false;
        panelState.isHandled = false;
        panelState.isOpen = false;
        panelState.shownView = null;
        panelState.refreshMenu = true;
        if (openedPanel == panelState) {
            openedPanel = null;
        }
    }

    public final void hideActionModeAnimator() {
        if (actionModeAnimator != null) {
            actionModeAnimator.cancel();
        }
    }

    /**
     * Runs once: reads the theme, requests the matching features, inflates the layout fitting the
     * feature mix, moves existing content into it and installs it as window content. Throws
     * IllegalStateException when the theme lacks the required entry and IllegalArgumentException
     * when no layout fits. Title, decor padding and size limits are copied in and setSubDecor is
     * called before contentInstalled is set.
     */
    public final void installSubDecor() {
        if (!contentInstalled) {
            TypedArray obtainStyledAttributes = this.context.obtainStyledAttributes(Styleable.AppCompatTheme);
            // The entry at index 121 must be present, as the message states; the array is recycled
            // before throwing.
            if (!obtainStyledAttributes.hasValue(121)) {
                obtainStyledAttributes.recycle();
                throw new IllegalStateException("You need to use a Theme.AppCompat theme (or descendant) with this activity.");
            }
            // The entry at 130 requests no title; only when it is false does 121 request the
            // action bar, and the later entries add overlay, action mode overlay and the split
            // bar.
            if (obtainStyledAttributes.getBoolean(130, false)) {
                requestFeature(1);
            } else if (obtainStyledAttributes.getBoolean(121, false)) {
                requestFeature(108);
            }
            if (obtainStyledAttributes.getBoolean(122, false)) {
                requestFeature(109);
            }
            if (obtainStyledAttributes.getBoolean(123, false)) {
                requestFeature(10);
            }
            if (obtainStyledAttributes.getBoolean(88, false)) {
                requestFeature(1001);
            }
            // Index 0 gives the floating flag, which also decides where standalone action modes
            // are drawn.
            windowIsFloating = obtainStyledAttributes.getBoolean(0, false);
            obtainStyledAttributes.recycle();
            Window window = this.window;
            window.getDecorView();
            LayoutInflater from = LayoutInflater.from(this.context);
            ViewGroup subDecor;
            // Floating windows get one layout and lose action bar and overlay; an action bar gets
            // a themed layout, split or regular; no title gets a layout chosen by action mode
            // overlay plus an insets listener. Any other mix leaves subDecor null and throws
            // below.
            if (!windowNoTitle) {
                if (windowIsFloating) {
                    subDecor = (ViewGroup) from.inflate(2131492876, null);
                    this.windowActionBarOverlay = false;
                    this.windowActionBar = false;
                } else if (this.windowActionBar) {
                    Context themedContext;
                    TypedValue typedValue = new TypedValue();
                    this.context.getTheme().resolveAttribute(androidx.appcompat.R.attr.actionBarTheme, typedValue, true);
                    if (typedValue.resourceId != 0) {
                        themedContext = new ContextThemeWrapper(this.context, typedValue.resourceId);
                    } else {
                        themedContext = this.context;
                    }
                    if (this.windowSplitActionBar) {
                        TypedValue splitValue = new TypedValue();
                        // The split layout inflates with a further theme resolved from the action
                        // bar themed context, when that attribute resolves.
                        themedContext.getTheme().resolveAttribute(2130969980, splitValue, true);
                        subDecor = (ViewGroup) LayoutInflater.from(splitValue.resourceId != 0 ? new ContextThemeWrapper(themedContext, splitValue.resourceId) : themedContext).inflate(2131493131, null);
                    } else {
                        subDecor = (ViewGroup) LayoutInflater.from(themedContext).inflate(StyleUtils.useAlternateStyle() ? 2131493066 : 2131493065, null);
                    }
                    // Features requested before install are passed on to the bar here.
                    this.actionBarView = (DecorContentParent) subDecor.findViewById(R.id.decor_content_parent);
                    this.actionBarView.setWindowCallback(window.getCallback());
                    if (this.windowActionBarOverlay) {
                        this.actionBarView.initFeature(109);
                    }
                    if (this.featureProgress) {
                        this.actionBarView.initFeature(2);
                    }
                    if (this.featureIndeterminateProgress) {
                        this.actionBarView.initFeature(5);
                    }
                } else {
                    subDecor = null;
                }
            } else {
                if (featureActionModeOverlay) {
                    subDecor = (ViewGroup) from.inflate(2131493064, null);
                } else {
                    subDecor = (ViewGroup) from.inflate(2131493063, null);
                }
                // Only the no-title layout gets this insets listener.
                ViewCompat.setOnApplyWindowInsetsListener(subDecor, new DecorWindowCallback(this));
            }
            if (subDecor == null) {
                throw new IllegalArgumentException("AppCompat does not support the current theme features: { windowActionBar: " + this.windowActionBar + ", windowActionBarOverlay: " + this.windowActionBarOverlay + ", android:windowIsFloating: " + this.windowIsFloating + ", windowActionModeOverlay: " + this.featureActionModeOverlay + ", windowNoTitle: " + this.windowNoTitle + " }");
            }
            if (this.actionBarView == null) {
                this.titleView = subDecor.findViewById(R.id.flyme_title_center);
            }
            ViewUtils.makeOptionalFitsSystemWindows(subDecor);
            ContentFrameLayout contentFrameLayout = subDecor.findViewById(R.id.action_bar_activity_content);
            // The platform content view's children move into the new frame and the ids swap, so
            // android.R.id.content then finds the frame inside the sub decor and the old view has
            // no id (-1).
            ViewGroup viewGroup = window.findViewById(android.R.id.content);
            if (viewGroup != null) {
                // Children are taken from index 0 until none remain, which keeps their order.
                while (viewGroup.getChildCount() > 0) {
                    View childAt = viewGroup.getChildAt(0);
                    viewGroup.removeViewAt(0);
                    contentFrameLayout.addView(childAt);
                }
                viewGroup.setId(-1);
                contentFrameLayout.setId(android.R.id.content);
                if (viewGroup instanceof FrameLayout) {
                    ((FrameLayout) viewGroup).setForeground(null);
                }
            }
            window.setContentView(subDecor);
            contentFrameLayout.setAttachListener(new DecorWindowCallback(this));
            this.subDecor = subDecor;
            // Activities supply their own title, other callbacks the inherited windowTitle; the
            // first of bar, action bar and center title view that exists shows it.
            CharSequence title = this.windowCallback instanceof Activity ? ((Activity) this.windowCallback).getTitle() : this.windowTitle;
            if (!TextUtils.isEmpty(title)) {
                if (this.actionBarView != null) {
                    this.actionBarView.setWindowTitle(title);
                } else if (actionBar != null) {
                    actionBar.setWindowTitle(title);
                } else if (this.titleView != null) {
                    this.titleView.setText(title);
                }
            }
            ContentFrameLayout contentFrameLayout2 = subDecor.findViewById(android.R.id.content);
            View decorView = window.getDecorView();
            // The decor's padding goes to the content frame, and the theme's minimum and optional
            // fixed width and height values are read into the frame's own TypedValues before it is
            // laid out again.
            contentFrameLayout2.setDecorPadding(decorView.getPaddingLeft(), decorView.getPaddingTop(), decorView.getPaddingRight(), decorView.getPaddingBottom());
            obtainStyledAttributes = this.context.obtainStyledAttributes(Styleable.AppCompatTheme);
            obtainStyledAttributes.getValue(128, contentFrameLayout2.getMinWidthMajor());
            obtainStyledAttributes.getValue(129, contentFrameLayout2.getMinWidthMinor());
            if (obtainStyledAttributes.hasValue(126)) {
                obtainStyledAttributes.getValue(126, contentFrameLayout2.getFixedWidthMajor());
            }
            if (obtainStyledAttributes.hasValue(127)) {
                obtainStyledAttributes.getValue(127, contentFrameLayout2.getFixedWidthMinor());
            }
            if (obtainStyledAttributes.hasValue(124)) {
                obtainStyledAttributes.getValue(124, contentFrameLayout2.getFixedHeightMajor());
            }
            if (obtainStyledAttributes.hasValue(125)) {
                obtainStyledAttributes.getValue(125, contentFrameLayout2.getFixedHeightMinor());
            }
            obtainStyledAttributes.recycle();
            contentFrameLayout2.requestLayout();
            setSubDecor(this.subDecor);
            // Set before ensureActionBar below, because ensureActionBar calls installSubDecor and
            // would otherwise repeat the install.
            this.contentInstalled = true;
            PanelState panelState = getPanelState(0);
            // A first menu build is queued for the action bar feature when the options panel has
            // no menu yet.
            if (!destroyed && panelState.menu == null) {
                schedulePanelInvalidate(108);
            }
            ensureActionBar();
            if (this.actionBar != null) {
                // Saved state held in savedState is restored into the action bar.
                ensureActionBar();
                this.actionBar.restoreState(savedState);
            }
        }
    }

    /**
     * Returns the state for a feature id, creating it on first use; the array grows to exactly i +
     * 1 slots with old entries copied. Example: with two slots, getPanelState(108) makes a
     * 109-slot array, keeps slots 0 and 1, and stores a new state with featureId 108 and
     * refreshMenu false. A negative id throws, since ids are indexes.
     */
    public final PanelState getPanelState(int i) {
        PanelState[] panelStateArr = this.panels;
        if (panelStateArr == null || panelStateArr.length <= i) {
            PanelState[] panelStateArr2 = new PanelState[(i + 1)];
            if (panelStateArr != null) {
                System.arraycopy(panelStateArr, 0, panelStateArr2, 0, panelStateArr.length);
            }
            this.panels = panelStateArr2;
            panelStateArr = panelStateArr2;
        }
        PanelState panelState = panelStateArr[i];
        if (panelState != null) {
            return panelState;
        }
        PanelState panelState2 = new PanelState();
        panelState2.featureId = i;
        panelState2.refreshMenu = false;
        panelStateArr[i] = panelState2;
        return panelState2;
    }

    /**
     * Marks a feature for menu invalidation and posts the runnable on the next animation frame
     * unless a post is pending, so several calls share one run. A Java int shift uses only the low
     * five bits of i: for 108 the bit is 1 << 12 (4096), for 0 it is 1.
     */
    public final void schedulePanelInvalidate(int i) {
        this.featureMask = (1 << i) | this.featureMask;
        if (!invalidatePanelPending) {
            View decorView = this.window.getDecorView();
            ViewCompat.postOnAnimation(decorView, invalidatePanelMenuRunnable);
            invalidatePanelPending = true;
        }
    }

    /**
     * Called once from installSubDecor with the installed sub decor, after the content has moved
     * and before contentInstalled is set.
     */
    public abstract void setSubDecor(ViewGroup subDecor);

    /**
     * Shows a prepared panel in its own window through the WindowManager. Nothing happens for an
     * open panel, after destroy, for the options panel on an extra-large screen when the app
     * targets SDK 11 or later, or without a window manager. A veto from onMenuOpened closes the
     * panel with reporting. The decor view and presenter are built or refreshed, the content
     * placed in it and the decor added as a window; isOpen is set only after that add.
     */
    public final void openPanel(PanelState panelState, KeyEvent keyEvent) {
        if (!panelState.isOpen && !destroyed) {
            int featureId = panelState.featureId;
            Context context = this.context;
            if (featureId == 0) {
                // screenLayout masked with 15 gives the size class, and 4 is extra large.
                boolean isXLarge = (context.getResources().getConfiguration().screenLayout & 15) == 4;
                boolean isHoneycombApp = context.getApplicationInfo().targetSdkVersion >= 11;
                if (isXLarge && isHoneycombApp) {
                    return;
                }
            }
            Window.Callback callback = window.getCallback();
            if (callback != null && !callback.onMenuOpened(featureId, panelState.menu)) {
                closePanel(panelState, true);
                return;
            }
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager == null) {
                return;
            }
            if (!preparePanel(panelState, keyEvent)) {
                return;
            }
            int width = -2;
            // Reuse path: the decor already holds current content; only a created panel view
            // asking for match_parent widens the window.
            if (panelState.decorView != null && !panelState.refreshMenu) {
                if (panelState.createdPanelView != null) {
                    ViewGroup.LayoutParams layoutParams = panelState.createdPanelView.getLayoutParams();
                    if (layoutParams != null && layoutParams.width == -1) {
                        width = -1;
                    }
                } else if (panelState.shownView == null || panelState.createdPanelView == null && panelState.menuPresenter.getAdapter().getCount() <= 0) {
                    return;
                }
            } else {
                // Build path: the first time, the panel gets a themed context layered from the
                // action bar's themed context, the popup theme and the panel list theme or a
                // fallback style, and reads its background and window animations from it. Later
                // refreshes only empty the existing decor.
                if (panelState.decorView == null) {
                    ensureActionBar();
                    Context themedContext = actionBar != null ? actionBar.getThemedContext() : null;
                    if (themedContext != null) {
                        context = themedContext;
                    }
                    TypedValue typedValue = new TypedValue();
                    Resources.Theme newTheme = context.getResources().newTheme();
                    newTheme.setTo(context.getTheme());
                    newTheme.resolveAttribute(androidx.appcompat.R.attr.actionBarPopupTheme, typedValue, true);
                    if (typedValue.resourceId != 0) {
                        newTheme.applyStyle(typedValue.resourceId, true);
                    }
                    newTheme.resolveAttribute(androidx.appcompat.R.attr.panelMenuListTheme, typedValue, true);
                    if (typedValue.resourceId != 0) {
                        newTheme.applyStyle(typedValue.resourceId, true);
                    } else {
                        newTheme.applyStyle(2132017897, true);
                    }
                    ContextThemeWrapper themedWrapper = new ContextThemeWrapper(context, 0);
                    themedWrapper.getTheme().setTo(newTheme);
                    panelState.listPresenterContext = themedWrapper;
                    TypedArray obtainStyledAttributes = themedWrapper.obtainStyledAttributes(Styleable.AppCompatTheme);
                    panelState.background = obtainStyledAttributes.getResourceId(90, 0);
                    panelState.windowAnimations = obtainStyledAttributes.getResourceId(1, 0);
                    obtainStyledAttributes.recycle();
                    panelState.decorView = new PanelDecorView(this, panelState.listPresenterContext);
                    // 81 is Gravity.BOTTOM combined with Gravity.CENTER_HORIZONTAL.
                    panelState.gravity = 81;
                } else if (panelState.refreshMenu && panelState.decorView.getChildCount() > 0) {
                    panelState.decorView.removeAllViews();
                }
                if (panelState.createdPanelView != null) {
                    panelState.shownView = panelState.createdPanelView;
                } else {
                    if (panelState.menu == null) {
                        return;
                    }
                    if (panelMenuPresenterCallback == null) {
                        panelMenuPresenterCallback = new DecorWindowCallback(this);
                    }
                    DecorWindowCallback presenterCallback = panelMenuPresenterCallback;
                    // The list presenter is created once per panel and attached to its menu; it
                    // supplies the list view and its adapter.
                    if (panelState.menuPresenter == null) {
                        ListMenuPresenter listMenuPresenter = new ListMenuPresenter(panelState.listPresenterContext, androidx.appcompat.R.layout.abc_list_menu_item_layout);
                        panelState.menuPresenter = listMenuPresenter;
                        listMenuPresenter.setCallback(presenterCallback);
                        panelState.menu.addMenuPresenter(listMenuPresenter, panelState.menu.getContext());
                    }
                    panelState.shownView = (View) panelState.menuPresenter.getMenuView(panelState.decorView);
                    if (panelState.shownView == null) {
                        return;
                    }
                }
                // A menu panel with no items is not shown.
                if (panelState.shownView == null || panelState.createdPanelView == null && panelState.menuPresenter.getAdapter().getCount() <= 0) {
                    return;
                }
                ViewGroup.LayoutParams layoutParams = panelState.shownView.getLayoutParams();
                if (layoutParams == null) {
                    layoutParams = new ViewGroup.LayoutParams(-2, -2);
                }
                panelState.decorView.setBackgroundResource(panelState.background);
                // The shown view is detached from any earlier parent first, since a view can only
                // have one parent.
                ViewParent parent = panelState.shownView.getParent();
                if (parent != null && (parent instanceof ViewGroup)) {
                    ((ViewGroup) parent).removeView(panelState.shownView);
                }
                panelState.decorView.addView(panelState.shownView, layoutParams);
                if (!panelState.shownView.hasFocus()) {
                    panelState.shownView.requestFocus();
                }
            }
            panelState.isHandled = false;
            // Window width is wrap or match as chosen above, height wraps, and gravity and
            // animations come from the panel.
            WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams(width, -2, 0, 0, 1002, 8519680, -3);
            windowParams.gravity = panelState.gravity;
            windowParams.windowAnimations = panelState.windowAnimations;
            windowManager.addView(panelState.decorView, windowParams);
            panelState.isOpen = true;
        }
    }

    /**
     * Runs a menu shortcut on a panel, preparing it first when needed. System keys are never
     * handled, and flag 1 is Menu.FLAG_PERFORM_NO_CLOSE. Returns false when preparing fails or the
     * panel has no menu.
     */
    public final boolean performPanelShortcut(PanelState panelState, int keyCode, KeyEvent keyEvent) {
        if (keyEvent.isSystem()) {
            return false;
        }
        boolean handled = false;

        if (panelState.isPrepared || preparePanel(panelState, keyEvent)) {
            if (panelState.menu != null) {
                handled = panelState.menu.performShortcut(keyCode, keyEvent, 1);
            }
        }
        return handled;
    }

    /**
     * Builds a new bottom menu on each call, attaches it to the decor content parent when one
     * exists, and lets the delegate listener fill it with change dispatch stopped. If
     * onCreateBottomMenu returns false, the menu is dropped and removed from the bar; otherwise
     * dispatch restarts so the bar sees the finished menu at once.
     */
    public final void preparePanelBottomMenu(PanelState panelState) {
        MenuBuilder bottomMenu = new MenuBuilder(this.context);
        bottomMenu.setCallback(bottomMenuCallback);
        if (bottomMenu != panelState.bottomMenu) {
            panelState.bottomMenu = bottomMenu;
        }
        if (this.actionBarView != null) {
            if (this.panelMenuCallback == null) {
                this.panelMenuCallback = new PanelMenuPresenterCallback(this);
            }
            this.actionBarView.setBottomMenu(panelState.bottomMenu, this.panelMenuCallback);
        }
        panelState.bottomMenu.stopDispatchingItemsChanged();
        if (this.bottomItemListener.onCreateBottomMenu(panelState.bottomMenu)) {
            panelState.bottomMenu.startDispatchingItemsChanged();
            return;
        }
        if (panelState.bottomMenu != null) {
            panelState.bottomMenu = null;
        }
        if (this.actionBarView != null) {
            this.actionBarView.setBottomMenu(null, this.panelMenuCallback);
        }
    }
}
