/*
 * Listens for dialog button clicks and dismisses the clicked dialog, ignoring a null dialog and
 * swallowing any exception thrown by dismiss. Both mode branches do the same work, so a mode of 0,
 * 1 or any other value gives the same behaviour.
 */
package flyme.support.v7.app;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {

	public int mode = 0;

	public DismissClickListener() {
		this(0);
	}

    public DismissClickListener(int mode) {
        this.mode = mode;
    }

    // The argument is ignored; this variant always uses mode 1.
    public DismissClickListener(Object source) {
        this(1);
    }

	@Override
	public void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0:
                if (dialog != null) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                    }
                }
                return;
            default:
                if (dialog != null) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                    }
                }
        }
	}



}
