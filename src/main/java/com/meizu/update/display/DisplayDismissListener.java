/*
 * Calls release on the display at every dismiss, for any kind value, whether the dialog was
 * cancelled or closed by a button.
 */
package com.meizu.update.display;

import android.content.DialogInterface;

/**
 * Releases a display when its dialog goes away.
 */
public final class DisplayDismissListener implements DialogInterface.OnDismissListener {
    public final UpdateDisplayBase display;
    public final int kind;

    public DisplayDismissListener(UpdateDisplayBase display, int kind) {
        this.display = display;
        this.kind = kind;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        display.release();
    }
}
