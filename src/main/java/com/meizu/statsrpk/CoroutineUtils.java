package com.meizu.statsrpk;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

/**
 * Logging and small helpers of the vendor SDK parts. This file holds the members the update and
 * push code uses.
 */
public final class CoroutineUtils {
    private static final String TAG = "MzUpdateComponent";

    private CoroutineUtils() {
    }

    public static void log(String message) {
        Log.w(TAG, message);
    }

    public static void logInfo(String message) {
        Log.i(TAG, message);
    }

    public static void logDebug(String message) {
        Log.d(TAG, message);
    }

    public static void logUpdate(String message) {
        Log.d(TAG, "[update] " + message);
    }

    public static void logPush(String message) {
        Log.d(TAG, "[push] " + message);
    }

    public static void logTracker(String message) {
        Log.d(TAG, "[tracker] " + message);
    }

    public static void logWithContext(Context context, String message) {
        Log.i(TAG, context.getPackageName() + " " + message);
    }

    public static void reportError(Context context, String message) {
        Log.e(TAG, context.getPackageName() + " " + message);
    }

    /** Sends the update usage events collected so far. */
    public static void flush(Context context) {
        usage.UpdateUsageCollector.getInstance(context).flush();
    }

    public static ProgressDialog createProgressDialog(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setIndeterminate(true);
        dialog.setCancelable(true);
        return dialog;
    }
}
