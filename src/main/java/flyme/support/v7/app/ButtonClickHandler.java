/*
 * Shared by all three buttons of an AlertController: the tapped view is matched by identity
 * against each button, and a button's message is sent only when that button has one. The dismiss
 * message follows in every case.
 */
package flyme.support.v7.app;

import android.os.Message;
import android.view.View;

/**
 * A tap on an alert dialog button sends that button's message, then dismisses the dialog.
 */
public final class ButtonClickHandler implements View.OnClickListener {
    public final AlertController owner;

    public ButtonClickHandler(AlertController owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Message m;
        if (v == owner.positiveButton && owner.positiveButtonMessage != null) {
            // Message.obtain copies the stored message, so the original stays available for later
            // taps.
            m = Message.obtain(owner.positiveButtonMessage);
        } else if (v == owner.negativeButton && owner.negativeButtonMessage != null) {
            m = Message.obtain(owner.negativeButtonMessage);
        } else if (v == owner.neutralButton && owner.neutralButtonMessage != null) {
            m = Message.obtain(owner.neutralButtonMessage);
        } else {
            m = null;
        }
        if (m != null) {
            m.sendToTarget();
        }
        // Sent even when the tapped button had no message.
        owner.handler.obtainMessage(ButtonHandler.MSG_DISMISS_DIALOG, owner.dialog).sendToTarget();
    }
}
