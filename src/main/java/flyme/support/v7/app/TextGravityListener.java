/*
 * Waits for one layout pass and then sets a TextView's gravity from its line count, which is only
 * known after layout. It removes itself first in each branch so it runs once. The target is stored
 * but not read here.
 */
package flyme.support.v7.app;

import android.view.ViewTreeObserver;
import android.widget.TextView;

public final class TextGravityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final TextView textView;
    public final int mode;
    public final Object target;

    public TextGravityListener(Object target, TextView view, int mode) {
        this.mode = mode;
        this.target = target;
        textView = view;
    }

    @Override
    public void onGlobalLayout() {
        switch (this.mode) {
            case 0:
                // Multi-line text is aligned to the start, single-line text is centered.
                this.textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                this.textView.setGravity(this.textView.getLineCount() > 1 ? 8388611 : 17);
                break;
            // Other modes only center single-line text and leave the gravity of multi-line text as
            // it was.
            default:
                this.textView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (this.textView.getLineCount() == 1) {
                    this.textView.setGravity(17);
                }
        }
    }
}
