/*
 * Carries its own index because the platform's which values for the three buttons are negative
 * constants. It ignores which and passes index + 1, so index 2 becomes step 3.
 */
package com.meizu.update.display;

import android.content.DialogInterface;

/**
 * Button of a custom update dialog: index 0 positive, 1 negative, 2 neutral, passed on as step
 * index + 1.
 */
public final class ButtonClickListener implements DialogInterface.OnClickListener {
    public final DisplayContent content;
    public final int index;

    public ButtonClickListener(DisplayContent content, int index) {
        this.content = content;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        content.callback.dispatchUpdateStep(index + 1);
    }
}
