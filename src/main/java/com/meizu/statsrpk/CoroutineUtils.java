/*
 * Static state and helpers shared by the rpk stats code. readServerUrls fills the three server
 * URLs from meta-data, isReportEnabled and the network callers check them, and flush hands stored
 * events to the emitter thread. The rpk config reply is parsed into an RpkInfo and then saved per
 * app id. The remaining members are fixed log tags, an account lookup and a progress dialog
 * factory.
 */
package com.meizu.statsrpk;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import device.DeviceUtils;
import emitter.FlushRunnable;
import emitter.LocalEmitterWorker;
import sdk.SdkHolder;
import tracker.TrackerContext;

/**
 * Stats SDK helpers: log channels, the statistics server URLs, the rpk config store and the flush
 * of stored events.
 */
public final class CoroutineUtils {
    private static final String TAG = "MzStats";

    /** Prefix of the config request (the app key follows); null until a base URL is set. */
    public static String cdnUrl;
    /** Prefix of the event upload (the app key follows). */
    public static String uploadUrl;
    public static String umidServerUrl;
    /**
     * Set by initialize; flush posts to the tracker's worker only once this is true.
     */
    public static boolean initialized;

    /** The advertising id (OAID); no OAID provider is on this device, so there is none. */
    public static String getOaid(Context context) {
        return null;
    }

    public static void initialize() {
        initialized = true;
    }

    /**
     * Reads the statistics server from the application meta-data "stats_base_url"; without it
     * nothing is requested or uploaded.
     */
    public static void readServerUrls(Context context) {
        Bundle metaData = system.SystemUtils.getMetaData(context);
        String base = metaData == null ? null : metaData.getString("stats_base_url");
        // Without the meta-data the earlier URLs stay as they were; nothing here resets them to
        // null.
        if (TextUtils.isEmpty(base)) {
            return;
        }
        // Strips one trailing slash so that each suffix brings its own: "h/" gives cdnUrl
        // "h/stats/config/".
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        cdnUrl = base + "/stats/config/";
        uploadUrl = base + "/stats/events/";
        umidServerUrl = base + "/stats/umid";
    }

    /** Requests go out only with a server set and a network up. */
    public static boolean isReportEnabled(Context context) {
        // Only cdnUrl is checked, because readServerUrls always sets the three URLs together.
        return cdnUrl != null && DeviceUtils.isNetworkAvailable(context);
    }

    /** Sends every stored event now, the update component's usage events too. */
    public static void flush(Context context) {
        // The update usage flush runs on every call, before and apart from the checks below.
        usage.UpdateUsageCollector.getInstance(context).flush();
        TrackerContext trackerContext = SdkHolder.instance.trackerContext;
        // Only a LocalEmitterWorker sender has a worker handler, so other senders are skipped. The
        // flush then runs on that worker's thread, not on the caller's.
        if (initialized && trackerContext != null && trackerContext.sender instanceof LocalEmitterWorker) {
            LocalEmitterWorker worker = (LocalEmitterWorker) trackerContext.sender;
            worker.workerHandler.post(new FlushRunnable(worker, 1));
        }
    }

    public static android.app.ProgressDialog createProgressDialog(Context context) {
        android.app.ProgressDialog dialog = new android.app.ProgressDialog(context);
        dialog.setIndeterminate(true);
        dialog.setCancelable(true);
        return dialog;
    }

    public static void reportError(Context context, String msg) {
        Log.e(TAG, msg);
    }

    /** The rpk config reply is {"appKey":..., "apkPkgName":...}. */
    public static void parseConfig(Context context, String body, RpkInfo info) throws JSONException {
        // Throws JSONException when the body is not a JSON object; a missing key keeps the value
        // already in info.
        JSONObject json = new JSONObject(body);
        info.appKey = json.optString("appKey", info.appKey);
        info.apkPkgName = json.optString("apkPkgName", info.apkPkgName);
    }

    public static void storeConfig(Context context, String body, RpkInfo info) {
        // Uses one preferences file per app id, such as "statsrpk_config_42". It stores the values
        // held in info, so parseConfig must run first for them to be current. apply writes to disk
        // asynchronously.
        SharedPreferences.Editor editor = context.getSharedPreferences("statsrpk_config_" + info.appId, Context.MODE_PRIVATE).edit();
        editor.putString("appKey", info.appKey);
        editor.putString("apkPkgName", info.apkPkgName);
        editor.apply();
    }

    /** The system account of the vendor type, or null when the device has none. */
    public static Account getAccount(Context context) {
        Account[] accounts = AccountManager.get(context).getAccountsByType("com.meizu.account");
        // When several accounts of the type exist, the first one returned is used.
        return accounts.length > 0 ? accounts[0] : null;
    }

    public static void log(String msg) {
        Log.d(TAG, msg);
    }

    public static void logInfo(String msg) {
        Log.i(TAG, msg);
    }

    public static void logDebug(String msg) {
        Log.d(TAG, msg);
    }

    public static void logUpdate(String msg) {
        // Each channel appends a suffix to the tag, so update lines are logged under
        // "MzStatsUpdate".
        Log.d(TAG + "Update", msg);
    }

    public static void logPush(String msg) {
        Log.d(TAG + "Push", msg);
    }

    public static void logTracker(String msg) {
        Log.d(TAG + "Tracker", msg);
    }

    public static void logWithContext(Context context, String msg) {
        Log.d(TAG, context.getPackageName() + ": " + msg);
    }
}
