/*
 * Drives the update flow through static methods. It names and clears files in the private update
 * folder and keeps the current state in a volatile int, pushing each change to the InstallState
 * listeners. It stores the last found update and the skipped version in shared preferences and
 * talks to the update server over HttpURLConnection. checkUpdate sends a GET and caches the
 * payload, while sendPostRequest posts forms; both read replies through readReply. Failures reach
 * callers as null or UpdateException, never as a raw IOException.
 */
package app.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import com.meizu.statsrpk.CoroutineUtils;
import com.meizu.update.CdnCheckInfo;
import com.meizu.update.CdnConfig;
import com.meizu.update.UpdateInfo;

import app.util.UpdateException;
import callback.InstallStateListener;
import system.SystemUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Files, state and server calls of the update component. Preferences live in
 * "mz_update_component_history".
 */
public final class UpdateUtils {
    public static final String PREFS = "mz_update_component_history";
    /**
     * 0 idle or installed, 1 checking, 2 no update, 3 update found, 4 downloading, 5 downloaded,
     * 6 download failed, 7 download cancelled, 8 installing, 9 install failed, 10 install handed
     * to the user, 11 download paused.
     */
    public static volatile int state;

    private UpdateUtils() {
    }

    /** The default text size (14sp) in pixels at the current font scale. */
    public static int getDefaultFontSize() {
        // Uses the system resources' metrics: 14 times scaledDensity, which is density times font
        // scale, then rounded. For example, density 3 and scale 1.15 give 14 × 3.45 = 48.3, so 48
        // px.
        android.util.DisplayMetrics metrics = android.content.res.Resources.getSystem().getDisplayMetrics();
        return Math.round(android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_SP, 14, metrics));
    }

    public static String getApkFileName(String versionName) {
        // versionName 2.1 gives update_2.1.apk, and the temp name update_2.1.apk.tmp differs from
        // it only by the .tmp suffix.
        return "update_" + versionName + ".apk";
    }

    public static String getTempFileName(String versionName) {
        return "update_" + versionName + ".apk.tmp";
    }

    /** Folder of downloaded packages, ending with a separator. */
    public static String getDownloadDir(Context context) {
        // Created on each call when absent. The mkdirs result is not checked, so the path comes
        // back either way.
        File dir = new File(context.getFilesDir(), "update");
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /** Records the state and tells the registered state listeners. */
    public static void setState(int newState) {
        // The field and the in-process flag are set before any listener hears, so a listener
        // reading state sees the new value. Only 4 and 8 set isUpdateInProcess; every other state
        // clears it.
        state = newState;
        SystemUtils.isUpdateInProcess = newState == 4 || newState == 8;
        List<InstallStateListener> targets = new ArrayList<>();
        // Follows the same pattern as notifyProgress: live listeners are copied under the
        // InstallState monitor and called only after it is released.
        synchronized (InstallState.class) {
            if (InstallState.listeners != null) {
                for (WeakReference<InstallStateListener> ref : InstallState.listeners) {
                    InstallStateListener listener = ref.get();
                    if (listener != null) {
                        targets.add(listener);
                    }
                }
            }
        }
        for (InstallStateListener listener : targets) {
            listener.onStateChanged(newState);
        }
    }

    public static boolean renameFile(String from, String to) {
        // An existing target is deleted first, because File.renameTo can fail onto an existing
        // file. The result reports only whether the rename itself worked.
        File target = new File(to);
        if (target.exists()) {
            target.delete();
        }
        return new File(from).renameTo(target);
    }

    /** Deletes every file of the download folder. */
    public static void clearCacheFiles(Context context) {
        // listFiles yields null on an I/O error. Non-empty subfolders stay, since File.delete
        // removes only files and empty folders.
        File[] files = new File(getDownloadDir(context)).listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /** Forgets a cancelled download: its files and the record of the task. */
    public static void clearDownload(Context context) {
        clearCacheFiles(context);
        context.getSharedPreferences(PREFS, 0).edit().remove("last_download_task_info").commit();
    }

    /** The user declined this version: later checks report no update for it. */
    public static void handleIgnoredUpdate(Context context, String versionName) {
        context.getSharedPreferences(PREFS, 0).edit().putString("skip_version", versionName).commit();
    }

    /** The info of the last check that found an update, or null. */
    public static UpdateInfo getCachedUpdateInfo(Context context) {
        // Written by checkUpdate only when a reply reports an update. A stored value that no
        // longer parses yields null rather than an exception.
        String json = context.getSharedPreferences(PREFS, 0).getString("last_update_info", null);
        if (json == null) {
            return null;
        }
        try {
            return UpdateInfo.fromJson(new JSONObject(json));
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isValidPackageInfo(PackageInfo info) {
        return info != null && !TextUtils.isEmpty(info.packageName) && !TextUtils.isEmpty(info.versionName);
    }

    /** Posts the pairs as a form; the reply body, or null when there is no URL or no 200 reply. */
    public static String sendPostRequest(Context context, String url, List<Pair<String, String>> pairs) {
        // A null or empty URL returns before any network work.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            StringBuilder form = new StringBuilder();
            for (Pair<String, String> pair : pairs) {
                // Builds form text such as a=1&b=2. Each name and value is URL-encoded as UTF-8,
                // so a space becomes + and an & inside a value becomes %26. A null name or value
                // throws and ends in the null return below.
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(pair.first, "UTF-8")).append('=').append(URLEncoder.encode(pair.second, "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            return readReply(connection);
        } catch (Exception e) {
            CoroutineUtils.log("sendPostRequest error : " + e.getMessage());
            return null;
        }
    }

    /**
     * Only status 200 yields a body; any other status gives null. The body is decoded as UTF-8
     * whatever charset the server names. disconnect runs on every path, and I/O errors propagate
     * to the caller.
     */
    private static String readReply(HttpURLConnection connection) throws java.io.IOException {
        try {
            if (connection.getResponseCode() != 200) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                body.write(buffer, 0, read);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /** Reads {"code":200,"value":{"delay":bool}}; null for any other reply. */
    public static CdnCheckInfo parseCdnCheckInfo(String reply) {
        // A null or non-JSON reply, or a missing value object, throws inside the try and gives
        // null. For example, {"code":500} gives null, while {"code":200,"value":{}} gives an info
        // whose mDelay is false.
        try {
            JSONObject json = new JSONObject(reply);
            if (json.optInt("code") != 200) {
                return null;
            }
            CdnCheckInfo info = new CdnCheckInfo();
            info.mDelay = json.getJSONObject("value").optBoolean("delay", false);
            return info;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Asks the update server whether a newer version of the package exists. The reply is the
     * envelope {"code":200,"value":{...}} that UpdateInfo.fromJson reads.
     */
    public static UpdateInfo checkUpdate(Context context, String packageName) throws UpdateException {
        // The server configuration is loaded before checkUrl is read, so a missing check URL fails
        // before any network work.
        CdnConfig.load(context);
        if (TextUtils.isEmpty(CdnConfig.checkUrl)) {
            throw new UpdateException("no update server configured");
        }
        String versionName = SystemUtils.getAppVersionName(context, packageName);
        // Uri.Builder encodes both parameters. An installed version that cannot be read is sent as
        // an empty version value.
        String url = Uri.parse(CdnConfig.checkUrl).buildUpon()
                .appendQueryParameter("package_name", packageName)
                .appendQueryParameter("version", versionName == null ? "" : versionName)
                .build().toString();
        String reply;
        try {
            // This is a GET, since no method is set. A connection or read failure becomes an
            // UpdateException that keeps the original cause.
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            reply = readReply(connection);
        } catch (Exception e) {
            throw new UpdateException("check request failed", e);
        }
        if (reply == null) {
            throw new UpdateException("check request refused");
        }
        try {
            JSONObject json = new JSONObject(reply);
            // A JSON code other than 200 is refused even after HTTP 200. This UpdateException is
            // not caught by the JSONException handler below.
            if (json.optInt("code") != 200) {
                throw new UpdateException("check reply code " + json.optInt("code"));
            }
            JSONObject value = json.getJSONObject("value");
            UpdateInfo info = UpdateInfo.fromJson(value);
            if (info.mPackageName == null) {
                info.mPackageName = packageName;
            }
            // Only a reply that reports an update is cached, as the raw value object that
            // getCachedUpdateInfo parses back. A no-update reply leaves any older cached update in
            // place.
            if (info.mExistsUpdate) {
                SharedPreferences.Editor editor = context.getSharedPreferences(PREFS, 0).edit();
                editor.putString("last_update_info", value.toString()).commit();
            }
            return info;
        } catch (org.json.JSONException e) {
            throw new UpdateException("bad check reply", e);
        }
    }
}
