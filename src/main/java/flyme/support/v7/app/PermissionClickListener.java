/*
 * Receives the answer of a permission dialog: the check box state and whether the positive button
 * was chosen.
 */
package flyme.support.v7.app;

import android.content.DialogInterface;

import java.util.Map;

/**
 * Told which button of a permission dialog was tapped: alwaysDeny is the dialog's check box,
 * allow is true for the positive button.
 */
public interface PermissionClickListener {
    /**
     * allow is false both for the negative button and for cancellation.
     */
    void onPermissionClick(DialogInterface dialog, boolean alwaysDeny, boolean allow);

    /**
     * The same with the answer for each permission; by default it is not needed.
     */
    default void onPermissionClick(DialogInterface dialog, boolean alwaysDeny, boolean allow, Map<String, Boolean> permissions) {
    }
}
