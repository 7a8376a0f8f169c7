/*
 * A dialog whose content belongs to an AlertController built in the constructor from the themed
 * context and window. The setters pass values straight to the controller, which lays them out when
 * installContent runs in onCreate; setTitle also sets the window title. Key events go to the
 * controller before the dialog's own handling.
 */
package flyme.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatDialog;

/**
 * A dialog whose title, message, custom view, list and buttons are laid out by an
 * AlertController when it is created.
 */
public class AlertDialog extends AppCompatDialog implements AlertDialogHost {
    public final AlertController alert;

    public AlertDialog(Context context, int theme) {
        super(context, resolveDialogTheme(context, theme));
        alert = new AlertController(getContext(), this, getWindow());
    }

    /**
     * A theme resource is used as it is; 0 takes the context theme's alertDialogTheme.
     */
    public static int resolveDialogTheme(Context context, int resid) {
        // The top byte of a resource id holds its package, so a real resource id such as
        // 0x7f0e0012 (top byte 0x7f) is returned as it is, while 0 or any value below 0x01000000
        // falls through to the theme attribute.
        if (((resid >>> 24) & 0xff) >= 1) {
            return resid;
        }
        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(androidx.appcompat.R.attr.alertDialogTheme, outValue, true);
        return outValue.resourceId;
    }

    public Button getButton(int whichButton) {
        return alert.getButton(whichButton);
    }

    public ListView getListView() {
        return alert.getListView();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        alert.setTitle(title);
    }

    public void setMessage(CharSequence message) {
        alert.setMessage(message);
    }

    public void setView(View view) {
        alert.setView(view);
    }

    public void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener) {
        alert.setButton(whichButton, text, listener, null, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        alert.installContent();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The default dialog key handling runs only when the controller does not consume the
        // event.
        return alert.onKeyDown(event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return alert.onKeyUp(event) || super.onKeyUp(keyCode, event);
    }
}
