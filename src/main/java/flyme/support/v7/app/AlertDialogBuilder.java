/*
 * Builds an AlertDialog whose positive button gets a fixed resource label and a
 * DismissClickListener. Both are set on the shared params just before the base builder creates the
 * dialog.
 */
package flyme.support.v7.app;

import android.content.Context;


public final class AlertDialogBuilder extends AlertDialogBuilderBase {
    @Override
    public final AlertDialog create() {
        DismissClickListener buttonClickListener = new DismissClickListener(null);
        AlertParams alertController = this.params;
        alertController.positiveButtonText = alertController.context.getText(2131951784);
        alertController.positiveButtonListener = buttonClickListener;
        return (AlertDialog) super.create();
    }

    public AlertDialogBuilder(Context context, int i) {
        super(context, i);
    }
}
