package flyme.support.v7.app;

import android.content.Context;

import dialogs.DialogCreator;

public final class AlertDialogBuilder extends AlertDialogBuilderBase {
    /**
     * Always sets the positive button text and listener, replacing any values set before create().
     */
    @Override
    public final AppCompatDialog create() {
        ButtonClickListener buttonClickListener = new ButtonClickListener(null);
        AlertController alertController = this.controller;
        alertController.positiveButtonText = alertController.context.getText(2131951784);
        alertController.positiveButtonListener = buttonClickListener;
        return (AlertDialog) createWith(new DialogCreator(19, this));
    }

    public AlertDialogBuilder(Context context, int i) {
        super(context, i);
    }
}
