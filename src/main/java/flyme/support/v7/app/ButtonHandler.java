/*
 * Runs on the main looper, so listener calls and dismissal happen on the UI thread whichever
 * thread posted the message. msg.obj must be an OnClickListener for the button ids and a
 * DialogInterface for the dismiss code; any other code is ignored.
 */
package flyme.support.v7.app;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Runs an alert dialog's button messages: the button ids call their listener, 1 dismisses.
 */
public final class ButtonHandler extends Handler {
    public static final int MSG_DISMISS_DIALOG = 1;
    /**
     * Held weakly so pending messages do not keep the dialog alive; get() can then return null.
     */
    private final WeakReference<DialogInterface> dialog;

    public ButtonHandler(DialogInterface dialog) {
        super(Looper.getMainLooper());
        this.dialog = new WeakReference<>(dialog);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case DialogInterface.BUTTON_POSITIVE:
            case DialogInterface.BUTTON_NEGATIVE:
            case DialogInterface.BUTTON_NEUTRAL:
                ((DialogInterface.OnClickListener) msg.obj).onClick(dialog.get(), msg.what);
                break;
            case MSG_DISMISS_DIALOG:
                ((DialogInterface) msg.obj).dismiss();
                break;
        }
    }
}
