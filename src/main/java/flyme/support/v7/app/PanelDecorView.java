/*
 * Serves as the root view of a panel window. Keys pass to the owning delegate first, and a down
 * touch clearly outside the view closes the options panel.
 */
package flyme.support.v7.app;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The root of a panel window. A touch outside it or the back key closes the options panel.
 */
public final class PanelDecorView extends FrameLayout {
    public final ActivityWindowDelegate owner;

    public PanelDecorView(ActivityWindowDelegate owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Normal dispatch runs only when the delegate does not consume the key.
        return owner.dispatchKeyEvent(event) || super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            // A down event more than 5 pixels beyond any edge closes the panel. With a width of
            // 400, x = 406 closes it and x = 404 does not. The event is then consumed.
            if (x < -5 || y < -5 || x > getWidth() + 5 || y > getHeight() + 5) {
                owner.closePanel(owner.getPanelState(0), true);
                return true;
            }
        }
        return super.onInterceptTouchEvent(event);
    }
}
