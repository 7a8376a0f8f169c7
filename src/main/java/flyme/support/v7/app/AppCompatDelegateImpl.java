/*
 * A window delegate that puts the activity's content view into the content container of the
 * installed sub-decor; its setSubDecor hook does nothing.
 */
package flyme.support.v7.app;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * The window delegate of an AppCompatActivity.
 */
public final class AppCompatDelegateImpl extends ActivityWindowDelegate {
    public AppCompatDelegateImpl(Context context, Window window, WindowDelegateCallback listener) {
        super(context, window, listener);
    }

    @Override
    public void setSubDecor(ViewGroup subDecor) {
    }

    @Override
    public void setContentView(View view) {
        installSubDecor();
        ViewGroup contentParent = subDecor.findViewById(android.R.id.content);
        // Old content is removed first, so each call replaces the previous view; the window
        // callback is then told the content changed.
        contentParent.removeAllViews();
        contentParent.addView(view);
        windowCallback.onContentChanged();
    }
}
