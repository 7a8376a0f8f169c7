/*
 * Abstract contract for the object that builds an alert dialog's views inside the dialog window:
 * buttons keyed by DialogInterface button ids, a list, a custom view, icon, title, message and
 * panel layout. AlertDialog calls installContent from its onCreate and offers key events here
 * before its own handling.
 */
package flyme.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;

/**
 * What an alert dialog asks of its controller: the content, buttons and list it installs into
 * the dialog's window.
 */
public abstract class AlertControllerBase {
    /**
     * The arguments are not stored by this constructor.
     */
    public AlertControllerBase(Context context, AlertDialogHost dialog, Window window) {
    }

    public abstract Button getButton(int whichButton);

    public abstract ListView getListView();

    public abstract void installContent();

    /**
     * Returning true consumes the event; false lets AlertDialog fall back to the default dialog
     * key handling.
     */
    public abstract boolean onKeyDown(KeyEvent event);

    public abstract boolean onKeyUp(KeyEvent event);

    public abstract void setAdjustSoftInput(boolean adjustSoftInput);

    /**
     * AlertParams passes null for both msg and icon.
     */
    public abstract void setButton(int whichButton, CharSequence text, DialogInterface.OnClickListener listener, Message msg, Drawable icon);

    public abstract void setListItemType(int itemType);

    public abstract void setButtonTextColor(int whichButton, int color);

    public abstract void setPanelPadding(int left, int top, int right, int bottom);

    public abstract void setCustomView(View view);

    public abstract void setButtonPanelMode(int buttonPanelMode, int buttonStyle);

    public abstract void setIcon(int resId);

    public abstract void setIcon(Drawable drawable);

    public abstract void setMaxHeight(int height);

    public abstract void setMessage(CharSequence message);

    public abstract void setTitle(CharSequence title);

    public abstract void setView(View view);

    public abstract void setView(View view, int leftPadding, int topPadding, int rightPadding, int bottomPadding);
}
