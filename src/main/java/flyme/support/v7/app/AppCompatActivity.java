/*
 * An activity that routes its window work through a lazily built AppCompatDelegateImpl: content
 * views, the action bar, options menu invalidation and action modes all go to the delegate. The
 * activity passes itself as the delegate's callback, so the menu, bottom bar and action mode hooks
 * here are defaults for subclasses to override. Key events reach the delegate before the normal
 * activity dispatch.
 */
package flyme.support.v7.app;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.SupportMenuInflater;
import androidx.appcompat.view.WindowCallbackWrapper;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.fragment.app.FragmentActivity;

/**
 * An activity whose window is decorated by an ActivityWindowDelegate: sub-decor, action bar with
 * tabs, custom and bottom views, options menu and action modes.
 */
public class AppCompatActivity extends FragmentActivity implements WindowDelegateCallback {
    private AppCompatDelegateImpl delegate;
    private MenuInflater menuInflater;

    /**
     * Built on first use. Key events reach the delegate first through a wrapper of the window
     * callback; the delegate keeps the activity itself as its window callback.
     */
    public AppCompatDelegateImpl getDelegate() {
        if (delegate == null) {
            delegate = new AppCompatDelegateImpl(this, getWindow(), this);
            getWindow().setCallback(new WindowCallbackWrapper(this) {
                @Override
                public boolean dispatchKeyEvent(KeyEvent event) {
                    // Normal dispatch runs only when the delegate does not consume the key.
                    return delegate.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
                }
            });
        }
        return delegate;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The saved state is put on the delegate before its onCreate runs, and both happen before
        // super.onCreate.
        getDelegate().savedState = savedInstanceState;
        getDelegate().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The delegate learns of destruction only through this field; nothing else is released
        // here.
        getDelegate().destroyed = true;
    }

    @Override
    public void setContentView(int layoutResID) {
        getDelegate().setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        getDelegate().setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        // The params go onto the view itself, since the delegate only takes a view.
        view.setLayoutParams(params);
        getDelegate().setContentView(view);
    }

    /**
     * Reads the app namespace of menu resources too (action layouts and show-as-action).
     */
    @Override
    public MenuInflater getMenuInflater() {
        if (menuInflater == null) {
            // Built once and reused for every later call.
            menuInflater = new SupportMenuInflater(this);
        }
        return menuInflater;
    }

    public ActionBar getSupportActionBar() {
        // Ensured first, so the bar exists before the field is read.
        getDelegate().ensureActionBar();
        return getDelegate().actionBar;
    }

    @Override
    public void invalidateOptionsMenu() {
        getDelegate().invalidateOptionsMenu();
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        // Reads the field rather than calling getDelegate, so a title change never builds the
        // delegate; until the bar exists the title is not forwarded.
        if (delegate != null && delegate.actionBar != null) {
            delegate.actionBar.setWindowTitle(title);
        }
    }

    public ActionMode startSupportActionMode(ActionMode.Callback callback) {
        return getDelegate().startSupportActionModeFromWindow(callback);
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItemImpl item) {
        return false;
    }

    @Override
    public boolean onBottomItemSelected(MenuItemImpl item) {
        // Bottom bar taps go through the same handler as options menu items.
        return onOptionsItemSelected(item);
    }

    @Override
    public void onOptionsMenuCreated(Menu menu) {
    }

    @Override
    public boolean onCreateBottomMenu(Menu menu) {
        return false;
    }

    @Override
    public void onSupportActionModeStarted(ActionMode mode) {
    }

    @Override
    public ActionMode onWindowStartingSupportActionMode(ActionMode.Callback callback) {
        return null;
    }
}
