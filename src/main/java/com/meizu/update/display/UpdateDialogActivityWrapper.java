/*
 * createDisplay turns a type number into a display, and showDialog decides where that display
 * appears; this activity is the fallback host when no started activity is alive.
 * showDialogDirectly tries a system alert first and falls back to showDialog. Both paths pass the
 * info and type as the extras "update_info" and "dialog_type", which onCreate reads back.
 */
package com.meizu.update.display;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.meizu.statsrpk.CoroutineUtils;
import com.meizu.update.UpdateInfo;
import com.meizu.update.UpdateRuntime;

import app.update.UpdateUtils;

/**
 * Shows the update dialogs the service asks for. Type 1: the download failed, retry; 2: the
 * install failed, retry; 3: the download prompt; 5: the install prompt of the downloaded
 * package. A dialog goes over the newest started activity, or over this activity, started
 * for it.
 */
public class UpdateDialogActivityWrapper extends Activity {

    public static UpdateDisplayBase createDisplay(Context context, UpdateInfo info, int type) {
        // Type 4 shows download progress; any number outside 1 to 5 is logged and gives null.
        switch (type) {
            case 1:
                return new UpdateConfirmDisplay(context, info, true);
            case 2:
                return new UpdateConfirmDisplay(context, info, false);
            case 3:
                return new ProgressPromptDisplay(context, null, info);
            case 4:
                return new DownloadProgressDisplay(context, info);
            case 5:
                // The path joins the download directory and the file name derived from
                // mVersionName.
                String apkPath = UpdateUtils.getDownloadDir(context) + UpdateUtils.getApkFileName(info.mVersionName);
                return new VersionDisplay(context, info, apkPath, false);
            default:
                CoroutineUtils.log("unsupported dialog type : " + type);
                return null;
        }
    }

    public static void showDialog(final Context context, final UpdateInfo info, final int type) {
        if (info == null) {
            return;
        }
        // Posted to the main looper so that the dialog is built on the UI thread, whatever thread
        // calls this method.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Context activity = UpdateRuntime.getTrackerContext();
                if (activity != null) {
                    UpdateDisplayBase display = createDisplay(activity, info, type);
                    if (display != null) {
                        display.display();
                    }
                    return;
                }
                // When no activity is alive, this activity is started to host the dialog;
                // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
                Intent intent = new Intent(context, UpdateDialogActivityWrapper.class);
                intent.putExtra("update_info", info);
                intent.putExtra("dialog_type", type);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    /** Shows the dialog without an activity, as a system alert window. */
    public static void showDialogDirectly(Context context, UpdateInfo info, int type) {
        if (info == null) {
            return;
        }
        UpdateDisplayBase display = createDisplay(context, info, type);
        // Runs on the caller's thread. When the display is null or not supported, showDialog gets
        // the same arguments instead.
        if (display != null && display.isSupported()) {
            // Set before display so that the flag is in place when the dialog is shown.
            display.systemAlert = true;
            display.display();
        } else {
            showDialog(context, info, type);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UpdateInfo info = getIntent().getParcelableExtra("update_info");
        // A missing extra, or a type that createDisplay rejects (including the default 0),
        // finishes the activity at once.
        UpdateDisplayBase display = info == null ? null : createDisplay(this, info, getIntent().getIntExtra("dialog_type", 0));
        if (display == null) {
            finish();
            return;
        }
        // Set before display so that the activity finishes when the dialog goes away, instead of
        // staying empty on screen.
        display.dismissListener = new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        };
        display.display();
    }
}
