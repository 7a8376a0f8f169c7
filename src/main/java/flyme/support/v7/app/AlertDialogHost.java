/*
 * The two window calls an AlertController needs from its dialog on top of DialogInterface.
 */
package flyme.support.v7.app;

import android.content.DialogInterface;

/**
 * The dialog an AlertController installs its content into.
 */
public interface AlertDialogHost extends DialogInterface {
    boolean supportRequestWindowFeature(int featureId);

    void setContentView(int layoutResID);
}
