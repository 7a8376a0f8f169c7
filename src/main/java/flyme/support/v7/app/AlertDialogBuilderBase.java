/*
 * Collects dialog settings into an AlertParams through chainable setters; create or createWith
 * then makes the dialog and applies the params to its controller. The params hold a context
 * wrapped with the resolved dialog theme, so resources looked up while building, such as a title
 * text from an id, come from that theme.
 */
package flyme.support.v7.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.view.View;

/**
 * Builds an AlertDialog: title, message, custom view, item list and up to three buttons.
 */
public class AlertDialogBuilderBase {
    public final AlertParams params;
    public final int themeResId;

    public AlertDialogBuilderBase(Context context) {
        // 0 selects the context theme's alertDialogTheme through resolveDialogTheme.
        this(context, 0);
    }

    public AlertDialogBuilderBase(Context context, int themeResId) {
        this.params = new AlertParams(new androidx.appcompat.view.ContextThemeWrapper(context,
                AlertDialog.resolveDialogTheme(context, themeResId)));
        // The raw id is kept, not the resolved one; the dialog constructor resolves it again
        // against the themed context.
        this.themeResId = themeResId;
    }

    public AlertDialogBuilderBase setTitle(CharSequence title) {
        params.title = title;
        return this;
    }

    public AlertDialogBuilderBase setTitle(int titleId) {
        return setTitle(params.context.getText(titleId));
    }

    public AlertDialogBuilderBase setMessage(CharSequence message) {
        params.message = message;
        return this;
    }

    public AlertDialogBuilderBase setView(View view) {
        params.view = view;
        return this;
    }

    public AlertDialogBuilderBase setCancelable(boolean cancelable) {
        params.cancelable = cancelable;
        return this;
    }

    public AlertDialogBuilderBase setOnCancelListener(DialogInterface.OnCancelListener listener) {
        // Kept as eventCallback and set on the dialog in createWith, even when null.
        params.eventCallback = listener;
        return this;
    }

    public AlertDialogBuilderBase setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
        params.positiveButtonText = text;
        params.positiveButtonListener = listener;
        return this;
    }

    public AlertDialogBuilderBase setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        params.negativeButtonText = text;
        params.negativeButtonListener = listener;
        return this;
    }

    public AlertDialogBuilderBase setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
        params.neutralButtonText = text;
        params.neutralButtonListener = listener;
        return this;
    }

    /**
     * A list of items, each coloured by colors at its index; a tap reports the item and closes
     * the dialog. With showCancel a cancel button goes below the list.
     */
    public AlertDialogBuilderBase setItems(CharSequence[] items, DialogInterface.OnClickListener listener,
                                           boolean showCancel, ColorStateList[] colors) {
        params.items = items;
        params.itemsListener = listener;
        params.showCancel = showCancel;
        params.itemColors = colors;
        return this;
    }

    /**
     * highlightedButton is a DialogInterface button id; buttonStyle picks its background.
     */
    public AlertDialogBuilderBase setButtonPanelMode(int highlightedButton, int buttonStyle) {
        params.highlightedButton = highlightedButton;
        params.buttonGravity = buttonStyle;
        return this;
    }

    /**
     * The default factory makes a plain AlertDialog; createWith lets a caller supply another.
     */
    public AlertDialog create() {
        return createWith(new DialogFactory() {
            @Override
            public AlertDialog newDialog(Context context, int theme) {
                return new AlertDialog(context, theme);
            }
        });
    }

    /**
     * The factory makes the dialog; the collected params then go to its controller.
     */
    public AlertDialog createWith(DialogFactory factory) {
        AlertDialog dialog = factory.newDialog(params.context, themeResId);
        params.apply(dialog.alert, dialog);
        dialog.setCancelable(params.cancelable);
        // Touch-outside cancel is only turned on for cancelable dialogs; otherwise it is left
        // untouched here.
        if (params.cancelable) {
            dialog.setCanceledOnTouchOutside(true);
        }
        dialog.setOnCancelListener(params.eventCallback);
        return dialog;
    }

    public AlertDialog show() {
        // Each call makes a new dialog from the same params.
        AlertDialog dialog = create();
        dialog.show();
        return dialog;
    }
}
