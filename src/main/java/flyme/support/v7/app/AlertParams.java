/*
 * Holds the alert dialog settings that AlertDialogBuilderBase fills in. apply hands them to an
 * AlertController in a fixed order: title, message, view, the three buttons, the panel mode, then
 * an item list built as a list view with an adapter. Null fields are not passed to the controller
 * at all.
 */
package flyme.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.meizu.flyme.agentstore.R;

/**
 * What an AlertDialogBuilderBase collects. apply hands it to the dialog's AlertController.
 */
public final class AlertParams {
    public final Context context;
    public CharSequence title;
    public CharSequence message;
    public View view;
    /**
     * Defaults to true, so a builder that never calls setCancelable makes a dialog that can be
     * cancelled, including by an outside touch.
     */
    public boolean cancelable = true;
    public DialogInterface.OnCancelListener eventCallback;
    public CharSequence positiveButtonText;
    public DialogInterface.OnClickListener positiveButtonListener;
    public CharSequence negativeButtonText;
    public DialogInterface.OnClickListener negativeButtonListener;
    public CharSequence neutralButtonText;
    public DialogInterface.OnClickListener neutralButtonListener;
    public CharSequence[] items;
    public DialogInterface.OnClickListener itemsListener;
    public boolean showCancel;
    public ColorStateList[] itemColors;
    /** The highlighted button (a DialogInterface button id), or 0. */
    public int highlightedButton;
    /** The button style handed to AlertController.setButtonPanelMode. */
    public int buttonGravity = 1;

    public AlertParams(Context context) {
        this.context = context;
    }

    public void apply(AlertController controller, final AlertDialog dialog) {
        if (title != null) {
            controller.setTitle(title);
        }
        if (message != null) {
            controller.setMessage(message);
        }
        if (view != null) {
            controller.setView(view);
        }
        if (positiveButtonText != null) {
            controller.setButton(DialogInterface.BUTTON_POSITIVE, positiveButtonText, positiveButtonListener, null, null);
        }
        // The cancel button is added only when no negative text is set, so explicit negative text
        // wins over showCancel; the cancel button has no listener.
        if (negativeButtonText != null) {
            controller.setButton(DialogInterface.BUTTON_NEGATIVE, negativeButtonText, negativeButtonListener, null, null);
        } else if (showCancel) {
            controller.setButton(DialogInterface.BUTTON_NEGATIVE, context.getText(R.string.cancel), null, null, null);
        }
        if (neutralButtonText != null) {
            controller.setButton(DialogInterface.BUTTON_NEUTRAL, neutralButtonText, neutralButtonListener, null, null);
        }
        // Called every time, even with no buttons, so highlightedButton 0 and style 1 reach the
        // controller by default.
        controller.setButtonPanelMode(highlightedButton, buttonGravity);
        if (items != null) {
            FlymeAlertController.RecycleListView listView = new FlymeAlertController.RecycleListView(context);
            // Each item takes its colour from itemColors at the same index, when there is one.
            ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(context,
                    android.R.layout.simple_list_item_1, android.R.id.text1, items) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View itemView = super.getView(position, convertView, parent);
                    // The bounds and null checks let colors be shorter than items or have gaps;
                    // three items with two colours leave the third item's colour unset here.
                    if (itemColors != null && position < itemColors.length && itemColors[position] != null) {
                        ((TextView) itemView.findViewById(android.R.id.text1)).setTextColor(itemColors[position]);
                    }
                    return itemView;
                }
            };
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                    if (itemsListener != null) {
                        // The listener gets the dialog and the tapped position; the dialog is
                        // dismissed whether or not a listener is set.
                        itemsListener.onClick(dialog, position);
                    }
                    dialog.dismiss();
                }
            });
            // Handed over as fields rather than through a setter, for the controller to install.
            controller.listView = listView;
            controller.listAdapter = adapter;
        }
    }
}
