/*
 * Builds and shows an update prompt as an AlertDialog. A subclass supplies the texts and the step
 * callback through buildContent(). show() turns them into a dialog, maps each button and a cancel
 * to a numbered step, and keeps the dialog in the dialog field. Flags set before display() decide
 * whether the dialog can be cancelled and whether its window becomes an overlay. show() must run
 * on the main thread, which display() ensures, and release() followed by the dismiss listener runs
 * when the dialog goes away.
 */
package com.meizu.update.display;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;

import com.meizu.flyme.agentstore.R;
import com.meizu.update.UpdateInfo;

/**
 * An update dialog: buildContent() gives its texts and button callback, display() shows it on
 * the main thread.
 */
public abstract class UpdateDisplayBase {
    public final Context context;
    public final UpdateInfo updateInfo;
    public String customTitle;
    public String customMessage;
    /** Set when the flow runs without progress dialogs. */
    public boolean silent;
    /** Shows the dialog as a system alert window, over other apps. */
    public boolean systemAlert;
    /** The download that a prompt starts runs silently (notification only). */
    public boolean silentDownload;
    /**
     * Passed to the builder; when false, the back key neither cancels nor dispatches step 4.
     * Touches outside never cancel, whatever this field says.
     */
    public boolean cancelable = true;
    /**
     * Either listener may be null; the show listener is installed on the dialog directly.
     */
    public DialogInterface.OnShowListener displayListener;
    public DialogInterface.OnDismissListener dismissListener;
    /**
     * Set by show() before applySystemWindow() and onPreShow() run, so both can reach the live
     * dialog; after dismissal it still points at the last shown dialog.
     */
    public Dialog dialog;

    public UpdateDisplayBase(Context context, UpdateInfo info) {
        this.context = context;
        this.updateInfo = info;
    }

    public abstract DisplayContent buildContent();

    /** Whether the dialog may be shown without an activity, as a system alert window. */
    public boolean isSupported() {
        return true;
    }

    public void onPreShow() {
    }

    /** Lets a system alert dialog show over the lock screen. */
    public void applySystemWindow() {
        // Reads dialog, so it is only valid after show() has assigned it; a null window leaves the
        // flags unchanged.
        Window window = dialog.getWindow();
        if (window != null) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
    }

    public void release() {
    }

    public void show() {
        final DisplayContent content = buildContent();
        // Themes the builder with the app style so that a non-activity context still yields a
        // styled AlertDialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.AppTheme));
        // The title is always set, even if null; the message and each button are added only when
        // their text is non-empty, so content with only a positive text gives a one-button dialog.
        builder.setTitle(content.title);
        if (!TextUtils.isEmpty(content.message)) {
            builder.setMessage(content.message);
        }
        if (!TextUtils.isEmpty(content.positive)) {
            // Steps dispatched: 1 positive, 2 negative, 3 neutral, 4 cancel. callback must be
            // non-null whenever any of them can fire.
            builder.setPositiveButton(content.positive, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    content.callback.dispatchUpdateStep(1);
                }
            });
        }
        if (!TextUtils.isEmpty(content.negative)) {
            builder.setNegativeButton(content.negative, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    content.callback.dispatchUpdateStep(2);
                }
            });
        }
        if (!TextUtils.isEmpty(content.neutral)) {
            builder.setNeutralButton(content.neutral, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    content.callback.dispatchUpdateStep(3);
                }
            });
        }
        builder.setCancelable(cancelable);
        // A cancel by the back key reports step 4; the platform then also dismisses the dialog, so
        // the dismiss wrapper runs as well.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                content.callback.dispatchUpdateStep(4);
            }
        });
        AlertDialog alertDialog = builder.create();
        dialog = alertDialog;
        alertDialog.setCanceledOnTouchOutside(false);
        // The window type is changed before show() adds the window; the change is skipped when
        // getWindow() returns null.
        if (systemAlert && alertDialog.getWindow() != null) {
            alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
            applySystemWindow();
        }
        alertDialog.setOnShowListener(displayListener);
        // release() runs before the caller's dismiss listener on every dismissal, including after
        // a button click or a cancel.
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                release();
                if (dismissListener != null) {
                    dismissListener.onDismiss(d);
                }
            }
        });
        // Hook for subclasses, called once all listeners and window settings are in place and
        // right before the dialog appears.
        onPreShow();
        alertDialog.show();
    }

    /** Shows the dialog, from any thread. */
    public void display() {
        // On the main thread the dialog is built at once; from any other thread show() is posted
        // to the main looper and runs later, so dialog is not yet set when display() returns.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show();
                }
            });
        }
    }
}
