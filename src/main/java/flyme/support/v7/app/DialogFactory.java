/*
 * Creates the dialog, for a given context and theme, that a builder then fills.
 */
package flyme.support.v7.app;

import android.content.Context;

/**
 * Makes the dialog that an AlertDialogBuilderBase fills.
 */
public interface DialogFactory {
    AlertDialog newDialog(Context context, int theme);
}
