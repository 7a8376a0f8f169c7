/*
 * Runs the two jobs described below. The check job deletes the cached APK for the installed
 * version and cancels a notification. It then ends early when updates are disabled, when the last
 * stored check is too recent, or when a CDN reply asks for a delay. Otherwise it calls
 * UpdateUtils.checkUpdate and records the time of the check. Shared state is set through
 * UpdateUtils.setState. Every path ends with onCheckEnd on the request's holder: 0 with update
 * info, or 2 with null. The preference job maps each state number to a summary text. The
 * constructor sets silent to false, so as shown every silent test takes the non-silent side.
 */
package app.update;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import app.support.ProxyHelper;
import app.support.ReportTask;
import app.util.UpdateException;
import com.meizu.common.widget.UmidFetcher;
import com.meizu.statsrpk.CoroutineUtils;
import com.meizu.update.CdnCheckInfo;
import com.meizu.update.CdnConfig;
import com.meizu.update.UpdateInfo;
import com.meizu.update.component.preference.ManualUpdatePreference;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import system.SystemUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Does one of two jobs, picked by type. Type 0 runs an update check for an UpdateRequest carried
 * in a UmidFetcher. Any other type refreshes the summary of a ManualUpdatePreference from its
 * state.
 */
public final class UpdateChecker
        implements Runnable {
    /**
     * Type 0 selects the update check. Every other value selects the preference summary refresh.
     */
    public final int type;

    /**
     * For type 0 this must be a UmidFetcher whose target is an UpdateRequest. Otherwise it must be
     * a ManualUpdatePreference. A payload of the wrong kind makes run throw ClassCastException.
     */
    public final Object payload;
    /**
     * When set, this picks the alternate summary texts, sets state 1 at the start of a check,
     * skips the CDN step and the stored check time, and ignores the skipped version.
     */
    public final boolean silent;

    public UpdateChecker(int type, Object payload) {
        this.type = type;
        this.payload = payload;
        this.silent = false;
    }

    public final void run() {
        int type = this.type;

        Object payload = this.payload;

        switch (type) {
            default: {
                ManualUpdatePreference manualUpdatePreference = (ManualUpdatePreference) payload;
                Context context = manualUpdatePreference.context;

                // Without a context the preference is left unchanged. Unlisted states also change
                // nothing.
                if (context != null) {
                    boolean silentMode = this.silent;

                    switch (manualUpdatePreference.state) {
                        default:
                            break;

                        case 11: {
                            // keepSummary stops states 1 and 3 from replacing this text until a
                            // state that clears the flag runs. The version comes from the cached
                            // update info read afresh each time, or is empty when there is none.
                            manualUpdatePreference.keepSummary = true;
                            Object[] formatArgs = new Object[1];

                            UpdateInfo info = UpdateUtils.getCachedUpdateInfo(context);

                            String versionName = info == null ? "" : info.mVersionName;


                            formatArgs[0] = versionName;

                            String summary = String.format(context.getResources()

                                    .getString(2131952084), formatArgs);

                            manualUpdatePreference.setSummaryText(summary);

                            break;
                        }

                        case 10:
                            manualUpdatePreference.setSummaryText(context
                                    .getString(

                                            2131952089));

                            break;

                        case 9:
                            // In silent mode state 9 shows the same text as states 5 and 10.
                            if (!silentMode) {
                                manualUpdatePreference.setSummaryText(context
                                        .getResources()
                                        .getString(
                                                2131952088));


                                break;
                            }


                            manualUpdatePreference.setSummaryText(context
                                    .getString(2131952089));

                            break;

                        case 8:
                            manualUpdatePreference.setSummaryText(context
                                    .getResources()
                                    .getString(2131952090));


                            break;

                        case 7:
                            // Clearing keepSummary lets later states 1 and 3 write their text
                            // again. States 2, 5 and 6 clear it too.
                            manualUpdatePreference.keepSummary = false;

                            manualUpdatePreference.setSummaryText(context.getString(2131952087));

                            break;

                        case 6:
                            manualUpdatePreference.keepSummary = false;

                            if (!silentMode) {
                                manualUpdatePreference.setSummaryText(context
                                        .getResources()
                                        .getString(2131952083));


                                break;
                            }


                            manualUpdatePreference.setSummaryText(context.getString(2131952087));

                            break;

                        case 5:
                            manualUpdatePreference.keepSummary = false;

                            manualUpdatePreference.setSummaryText(context
                                    .getResources()
                                    .getString(2131952089));

                            break;

                        case 4: {
                            // The cached info is loaded at most once and then reused on later
                            // runs. If nothing is cached, the version shown is an empty string.
                            if (manualUpdatePreference.cachedInfo == null)
                                manualUpdatePreference.cachedInfo = UpdateUtils.getCachedUpdateInfo(context);


                            String template = context.getString(2131952086);


                            Object[] formatArgs = new Object[1];


                            UpdateInfo info = manualUpdatePreference.cachedInfo;

                            formatArgs[0] = info == null ? "" : info.mVersionName;

                            String summary = String.format(template, formatArgs);
                            manualUpdatePreference.setSummaryText(summary);
                            break;
                        }

                        case 3:
                            // Runs only when no earlier state asked to keep its summary.
                            if (!manualUpdatePreference.keepSummary)
                                manualUpdatePreference.setSummaryText(context.getString(2131952087));


                            break;

                        case 2:
                            // Silent mode shows the installed version through the same template as
                            // state 0. Otherwise a fixed text is shown.
                            if (silentMode) {
                                Object[] formatArgs = new Object[1];

                                String versionName = SystemUtils.getAppVersionName(context, context.getPackageName());

                                formatArgs[0] = versionName;

                                String summary = String.format(context.getString(
                                        2131952081), formatArgs);

                                manualUpdatePreference.setSummaryText(summary);
                            } else {
                                manualUpdatePreference.setSummaryText(context.getString(2131952091));
                            }

                            manualUpdatePreference.keepSummary = false;

                            break;

                        case 1:
                            if (!manualUpdatePreference.keepSummary)

                                manualUpdatePreference.setSummaryText(context.getString(
                                        2131952080));


                            break;

                        case 0:
                            // The installed version name comes from SystemUtils for this app's own
                            // package.
                            Object[] formatArgs = new Object[1];
                            String template = context.getString(
                                    2131952081);

                            String versionName = SystemUtils.getAppVersionName(context, context.getPackageName());

                            formatArgs[0] = versionName;

                            String summary = String.format(template,

                                    formatArgs);

                            manualUpdatePreference.setSummaryText(summary);

                            break;
                    }
                }
                return;
            }

            case 0: {
                UpdateRequest request = (UpdateRequest) ((UmidFetcher) payload).target;
                boolean mLog = silent;
                UpdateInfo updateInfo;

                // State 1 is set only for silent checks. A non-silent check leaves the earlier
                // state until a later setState.
                if (mLog)
                    UpdateUtils.setState(1);

                Context context1 = request.context;

                String packageName = context1.getPackageName();

                String cacheDir = UpdateUtils.getDownloadDir(context1);

                String name = UpdateUtils.getApkFileName(SystemUtils.getAppVersionName(context1, packageName));

                // The path is the download directory string joined directly to the APK name, with
                // no separator added here. The APK name is built from the installed version name.
                File file = new File(cacheDir + name);

                if (file.exists()) {
                    Log.d("FileCacheManager", "delete cur cache : " + file.getName());
                    file.delete();
                }

                NotificationManager nm = (NotificationManager) request.context.getSystemService(Context.NOTIFICATION_SERVICE);

                nm.cancel(101);


                // The network state is read here but used only after the disabled and interval
                // gates.
                boolean networkConnected = SystemUtils.isNetworkConnected(request.context);

                // Disabled updates set state 2 and produce no-update info. They skip the interval,
                // network, CDN and server steps, and store no check time.
                if (SystemUtils.isUpdateDisabled()) {

                    UpdateUtils.setState(2);

                    updateInfo = UpdateInfo.generateNoUpdateInfo();

                } else {
                    Context context3 = request.context;

                    long mCheckInterval = request.checkInterval;


                    // A missing preference leaves 0, so a first check is never held back by the
                    // interval.
                    long lastCheckTime = 0L;

                    SharedPreferences sp = context3.getSharedPreferences("mz_update_component_history", Context.MODE_PRIVATE);
                    if (sp != null) {
                        lastCheckTime = sp.getLong("check_update_time", 0L);
                    }

                    if (lastCheckTime > 0L) {

                        long curTime = System.currentTimeMillis();

                        // three days unless the request sets its own interval
                        long interval = mCheckInterval > 0L ? mCheckInterval : 259200000L;

                        // abs makes a stored time in the future count as recent too. A last check
                        // 1000 ms ahead of now gives a diff of 1000, which is within any interval
                        // of 1000 ms or more, so the check stops.
                        long diff = Math.abs(curTime - lastCheckTime);

                        if (diff <= interval) {

                            // This early stop sets no state and stores no time. It reports code 0
                            // with no-update info, or code 2 if that info is null.
                            CoroutineUtils.log("check interval interrupt");

                            updateInfo = UpdateInfo.generateNoUpdateInfo();

                            if (updateInfo != null) {
                                request.holder.onCheckEnd(0, updateInfo);

                            } else {
                                request.holder.onCheckEnd(2, null);

                            }

                            return;
                        }
                    }

                    // With no network the check sets state 2 and leaves the info null, so it ends
                    // as onCheckEnd with 2 and null.
                    if (!networkConnected) {

                        CoroutineUtils.logInfo(new StringBuilder().
                                append("request check no network : ").append(request.context.getPackageName()).toString());

                        UpdateUtils.setState(2);

                        updateInfo = null;

                    } else {
                        Context context4 = request.context;

                        ProxyHelper proxy;

                        // The shared ProxyHelper is created once under the class lock, so
                        // concurrent checks reuse one instance.
                        synchronized (ProxyHelper.class) {
                            if (ProxyHelper.instance == null) {
                                ProxyHelper.instance = new ProxyHelper(context4);
                            }
                            proxy = ProxyHelper.instance;
                        }

                        String packageName1 = request.context.getPackageName();

                        Context context5 = request.context;

                        String versionName1 = SystemUtils.getAppVersionName(context5, context5.getPackageName());

                        HashMap<String, String> params = new HashMap();

                        params.put("package_name", packageName1);

                        params.put("version", versionName1);

                        params.put("event_name", "app_check_base");

                        params.put("up_sdk_version", "8.0.1");


                        // The report starts as an AsyncTask and the check does not wait for its
                        // result.
                        new ReportTask(proxy, params).execute(new Void[0]);

                        CoroutineUtils.logWithContext(request.context,
                                "start check update for :" + request.context.getPackageName());

                        // The CDN step runs only for non-silent checks. Any failure inside it
                        // leaves cdnCheckInfo null, and the normal server check follows.
                        if (!mLog) {
                            CdnCheckInfo cdnCheckInfo = null;

                            Context context = request.context;


                            ArrayList<PackageInfo> appInfos = new ArrayList<>();

                            PackageManager pm = context.getPackageManager();
                            PackageInfo packageInfo = null;
                            try {
                                packageInfo = pm.getPackageInfo(context.getPackageName(), 0);

                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();

                            }
                            if (packageInfo != null) {
                                appInfos.add(packageInfo);
                                if (appInfos.size() == 0) {
                                    CoroutineUtils.log("ServerManager --> checkCdn: Illegal params!");
                                } else {

                                    ArrayList<PackageInfo> validUpdateInfo = new ArrayList<>();

                                    for (int i = 0; i < appInfos.size(); i++) {
                                        // Only package infos accepted by
                                        // UpdateUtils.isValidPackageInfo are sent. If none pass,
                                        // the step only logs.
                                        if (UpdateUtils.isValidPackageInfo(appInfos.get(i))) {
                                            validUpdateInfo.add(appInfos.get(i));
                                        }
                                    }
                                    if (validUpdateInfo.size() == 0) {
                                        CoroutineUtils.logInfo("ServerManager --> checkCdn: appInfos size is 0!");
                                    } else {
                                        try {
                                            String maskId = SystemUtils.getMaskId();
                                            String productType = SystemUtils.getProductType(context);
                                            String displayId = Build.DISPLAY;
                                            String version = SystemUtils.getAndroidVersion();
                                            JSONArray apps1 = new JSONArray();
                                            for (int i = 0; i < validUpdateInfo.size(); i++) {
                                                String packName = validUpdateInfo.get(i).packageName;
                                                String version1 = validUpdateInfo.get(i).versionName;
                                                JSONObject app = new JSONObject();
                                                app.put("packageName", packName);
                                                app.put("version", version1);
                                                apps1.put(app);

                                            }
                                            // The request body is one JSON object. It holds a
                                            // subService array of packageName and version pairs,
                                            // plus maskId, productType, androidVersion and
                                            // displayId.
                                            JSONObject postParams = new JSONObject();
                                            postParams.put("subService", apps1);
                                            postParams.put("maskId", maskId);
                                            postParams.put("productType", productType);
                                            postParams.put("androidVersion", version);
                                            postParams.put("displayId", displayId);
                                            String otherInfo = postParams.toString();

                                            StringBuffer postUrl = new StringBuffer();
                                            // sign comes from SystemUtils.encrypt applied to the
                                            // JSON body followed by a fixed suffix. The body and
                                            // the sign go out as the form pairs apps and sign.
                                            postUrl.append(otherInfo).append("YOUR_CDN_SIGN_KEY");

                                            String sign = SystemUtils.encrypt(postUrl.toString());

                                            List<Pair<String, String>> mListPair = new ArrayList<>();
                                            mListPair.add(new Pair<>("apps", otherInfo));
                                            mListPair.add(new Pair<>("sign", sign));

                                            String strResult = UpdateUtils.sendPostRequest(context, CdnConfig.cdnCheckUrl, mListPair);
                                            // An empty or null response leaves cdnCheckInfo null
                                            // and the check carries on.
                                            if (!TextUtils.isEmpty(strResult)) {
                                                cdnCheckInfo = UpdateUtils.parseCdnCheckInfo(strResult);
                                            } else {
                                                CoroutineUtils.log("check CDN response is null!");
                                            }
                                        } catch (Exception e) {
                                            CoroutineUtils.log("ServerManager --> checkCdn: Excpetion: " + e.toString());
                                        }
                                    }
                                }
                            }
                            if (cdnCheckInfo != null) {
                                CoroutineUtils.logWithContext(request.context, "check cdn result---> isDelay:" + cdnCheckInfo.mDelay);
                                // A delay reply ends the check like the interval gate: no state
                                // change, no stored time, and code 0 with no-update info.
                                if (cdnCheckInfo.mDelay) {
                                    updateInfo = UpdateInfo.generateNoUpdateInfo();

                                    if (updateInfo != null) {
                                        request.holder.onCheckEnd(0, updateInfo);

                                    } else {
                                        request.holder.onCheckEnd(2, null);

                                    }

                                    return;
                                }
                            }

                        }

                        Context context7 = request.context;

                        String packageName2 = context7.getPackageName();

                        try {
                            // A failed server check becomes null info. That later sets state 2 and
                            // reports code 2.
                            updateInfo = UpdateUtils.checkUpdate(context7, packageName2);
                        } catch (UpdateException e) {
                            CoroutineUtils.log(new StringBuilder().
                                    append("ServerManager --> checkUpdate Error: ").
                                    append(e.getMessage()).toString());
                            updateInfo = null;
                        }

                        // The time is stored even when checkUpdate failed or returned null, so a
                        // failed non-silent check still holds back the next one for the interval.
                        if (!mLog) {
                            Context context8 = request.context;

                            long currentTimeMillis = System.currentTimeMillis();

                            SharedPreferences.Editor editor = context8.getSharedPreferences("mz_update_component_history", Context.MODE_PRIVATE).edit();

                            editor.putLong("check_update_time", currentTimeMillis);
                            editor.commit();
                        }

                        if (updateInfo != null) {
                            CoroutineUtils.logWithContext(request.context, new StringBuilder().
                                    append("check update result :").append(updateInfo.mExistsUpdate).
                                    append(",").append(updateInfo.mVersionName).toString());

                            // With no update the state becomes 2 and cached files are cleared.
                            // With an update the state becomes 3 before the skip test below.
                            if (!updateInfo.mExistsUpdate) {

                                UpdateUtils.setState(2);

                                UpdateUtils.clearCacheFiles(request.context);

                            } else {

                                UpdateUtils.setState(3);

                                Context context2 = request.context;

                                String mVersionName = updateInfo.mVersionName;

                                SharedPreferences config = context2.getSharedPreferences("mz_update_component_history", Context.MODE_PRIVATE);

                                // Null is returned when no version was ever skipped, which the
                                // isEmpty test below covers.
                                String skipVersion = config.getString("skip_version", null);

                                // A version equal to the stored skip_version is reported as "no
                                // update" on non-silent checks, even though setState(3) has
                                // already fired.
                                if (!TextUtils.isEmpty(skipVersion) && skipVersion.equals(mVersionName) && !mLog) {
                                    CoroutineUtils.logInfo(new StringBuilder().
                                            append("skip version: ").append(updateInfo.mVersionName).toString());
                                    updateInfo.mExistsUpdate = false;
                                }
                            }

                        } else {

                            UpdateUtils.setState(2);

                            CoroutineUtils.logWithContext(request.context, "check update return null");

                        }
                    }
                }
                // The holder gets code 0 with the info, whose mExistsUpdate may be false, or code
                // 2 with null for a failed check or no network.
                if (updateInfo != null) {
                    request.holder.onCheckEnd(0, updateInfo);

                } else {
                    request.holder.onCheckEnd(2, null);

                }

                return;
            }
        }
    }
}
