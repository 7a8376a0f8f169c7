/*
 * Holds what every window delegate shares: the context and window, the window callback captured at
 * creation, the listener for menus and action modes, and the flags read from the theme. Subclasses
 * implement the lifecycle, content, action-mode, key and menu calls. ensureActionBar is where the
 * action bar field gets filled.
 */
package flyme.support.v7.app;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import androidx.appcompat.view.ActionMode;

/**
 * Base of the window delegates: the window, its original callback, the feature flags read from
 * the theme and the action bar built for the window.
 */
public abstract class LifecycleEvent {
    public final Context context;
    public final Window window;
    public final Window.Callback windowCallback;
    public final WindowDelegateCallback bottomItemListener;
    /**
     * Set once the delegate is torn down, so later work can check it.
     */
    public boolean destroyed;
    public ActionBar actionBar;
    /**
     * These flags start false and are filled by the subclass from the window theme.
     */
    public boolean windowNoTitle;
    public boolean windowActionBar;
    public boolean windowActionBarOverlay;
    public boolean windowSplitActionBar;
    public boolean windowIsFloating;
    public boolean featureActionModeOverlay;
    public CharSequence windowTitle;
    public Bundle savedState;

    public LifecycleEvent(Context context, Window window, WindowDelegateCallback listener) {
        this.context = context;
        this.window = window;
        // The callback is read once, here. A callback installed on the window later is not seen
        // through this field.
        this.windowCallback = window.getCallback();
        this.bottomItemListener = listener;
    }

    public abstract void onCreate(Bundle bundle);

    public abstract boolean requestFeature(int featureId);

    public abstract void setContentView(int layoutResID);

    public abstract void setContentView(View view);

    public abstract ActionMode startSupportActionMode(ActionMode.Callback callback);

    public abstract ActionMode startSupportActionModeFromWindow(ActionMode.Callback callback);

    public abstract boolean dispatchKeyEvent(KeyEvent keyEvent);

    public abstract void ensureActionBar();

    public abstract void invalidateOptionsMenu();
}
