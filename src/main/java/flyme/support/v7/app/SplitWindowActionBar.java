/*
 * Creates a DecorActionBar for an activity with no extra setup; the bottom view still comes
 * through setBottomView.
 */
package flyme.support.v7.app;

import android.app.Activity;

/**
 * The action bar of a window that asked for a split bar; the bottom bar is part of every decor.
 */
public class SplitWindowActionBar extends DecorActionBar {
    public SplitWindowActionBar(Activity activity) {
        super(activity, false);
    }
}
