/*
 * A cancel listener that looks only at kind. For kind 1 it casts target to DisplayContent, so that
 * kind needs a DisplayContent target, and it tells the content's callback that the dialog was
 * cancelled.
 */
package com.meizu.update.display;

import android.content.DialogInterface;

/**
 * Cancel event of a custom dialog. Kind 1: an update dialog (owner the display, target its
 * DisplayContent), passed on as step 4. Other kinds leave the cancel to the dialog itself.
 */
public final class DialogEventCallback implements DialogInterface.OnCancelListener {
    public final int kind;
    public final Object owner;
    public final Object target;

    public DialogEventCallback(int kind, Object owner, Object target) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (kind == 1) {
            ((DisplayContent) target).callback.dispatchUpdateStep(4);
        }
    }
}
