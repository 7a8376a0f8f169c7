/*
 * Runs in-app self-update as a foreground service. Each start intent carries an integer "action"
 * extra; handleCommand debounces and dispatches it, and most actions are then passed as messages
 * to a ServiceHandler on a private HandlerThread. Dialog and tracker tasks go to a main-thread
 * Handler instead. processDownload cleans the download directory, reuses an already valid APK or
 * downloads to a temporary file, checks and renames it, then hands the path to
 * handleDownloadComplete. That method either returns the path through the MzUpdateResponse
 * callback or calls installApk, which tries a PackageInstaller session, then an external updater
 * service, then a final fallback. The downloadTask field is shared between the download path and
 * the cancel actions, UpdateUtils.setState records each stage, and every user-facing notification
 * uses id 100 on the "app_update" channel, so each new one replaces the last.
 */
package com.meizu.update.service;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetFileDescriptor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import com.meizu.statsrpk.CoroutineUtils;
import com.meizu.update.UpdateInfo;
import com.meizu.update.UpdateRuntime;
import com.meizu.update.display.UpdateDialogActivityWrapper;
import com.meizu.update.install.InstallCallbackReceiver;
import com.meizu.update.install.InstallResult;
import com.meizu.update.install.InstallServiceConnection;
import com.meizu.update.iresponse.MzUpdateResponse;

import download.DownloadProgressListener;
import dialog.SystemDialogTask;
import dialog.TrackerDialogTask;
import download.DownloadTask;
import net.DownloadErrorException;
import net.DownloadInterruptedException;
import net.FileRequest;
import app.update.UpdateNotifier;
import app.update.InstallState;
import app.update.UpdateUtils;
import system.SystemUtils;
import usage.UpdateUsageCollector;
import verify.DownloadChecker;
import verify.UrlProvider;
import worker.ServiceHandler;
import worker.ServiceRunnable;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Paths;
import java.util.List;

/**
 * Every start goes through startForegroundService, so onStartCommand enters the foreground before
 * doing any work. onBind returns null, so callers cannot bind to this service.
 */
public class MzUpdateComponentService extends Service {
    /**
     * Action 0 shows the update-available notification when update info is present, then forwards
     * message 0.
     */
    public static final int NO_ACTION = 0;
    /**
     * Elapsed-realtime time of the last accepted debounced action. It is static, so every instance
     * in the process shares it, and it changes only when an action passes the 500 ms check.
     */
    public static long lastCommandTime = 0;

    /**
     * The download in progress. processDownload sets it and clears it in its finally block.
     * Actions 9, 17 and 18 flag it cancelled, and only 9 and 17 also drop the reference.
     */
    public DownloadTask downloadTask;
    /**
     * Looper of the worker HandlerThread created in onCreate; onDestroy quits it, which ends that
     * thread.
     */
    public volatile Looper mServiceLooper;
    /**
     * Receives every sendCommand message. It is created in onCreate, which Android runs before
     * onStartCommand, so it is always set when handleCommand runs.
     */
    public volatile ServiceHandler workHandler;
    /**
     * Main-thread Handler used to post the dialog and tracker tasks.
     */
    public Handler mainHandler;

    /**
     * Codes sent to response.callback: 2 when no update info is given, 1 when the download fails
     * or is interrupted, and 0 with a path bundle (sent from handleDownloadComplete) on success.
     */
    public static void processDownload(MzUpdateComponentService mzUpdateComponentService, UpdateInfo responseBase, MzUpdateResponse response, String customPath, boolean shouldNotify, boolean isSilent) {
        if (responseBase == null) {
            if (response != null) {
                try {
                    response.callback.onDownloadResult(2, null);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            return;
        }
        // Mobile data is allowed only when startDownload stored this exact URL while on a mobile
        // network, and an empty URL never matches. For example, a stored URL equal to mUpdateUrl
        // gives true, but a later update with a new URL gives false until startDownload records
        // that URL.
        boolean isAllowedByMobileData = false;
        if (!TextUtils.isEmpty(responseBase.mUpdateUrl)) {
            isAllowedByMobileData = mzUpdateComponentService.getSharedPreferences("mz_update_component_history", 0).getString("allow_downloading_by_mobile_data", "").equals(responseBase.mUpdateUrl);
        }
        // The notifier is bound to this service and this update info; every progress, cancel and
        // failure notification below goes through it.
        UpdateNotifier notificationHelper = new UpdateNotifier(mzUpdateComponentService, responseBase);
        // Remove cached files in the custom directory that do not belong to this version
        String versionName = responseBase.mVersionName;
        if (TextUtils.isEmpty(customPath)) {
            CoroutineUtils.log("clearCustomPathCache : root path is null!");
        } else {
            // With an empty version name both kept names stay null, so every plain file in the
            // directory is deleted. Otherwise only this version's temporary and final files
            // survive. Subdirectories are never touched.
            String tempFileName = null;
            String apkFileName = null;
            if (!TextUtils.isEmpty(versionName)) {
                tempFileName = UpdateUtils.getTempFileName(versionName);
                apkFileName = UpdateUtils.getApkFileName(versionName);
            }
            File cacheDir = new File(customPath);
            if (cacheDir.exists()) {
                // A regular file sitting at the directory path is deleted, and no other cleanup
                // happens on that call.
                if (!cacheDir.isDirectory()) {
                    cacheDir.delete();
                } else {
                    File[] files = cacheDir.listFiles();
                    if (files != null && files.length > 0) {
                        for (File cacheFile : files) {
                            if (cacheFile.isFile() && (tempFileName == null || !cacheFile.getName().equals(tempFileName))
                                    && (apkFileName == null || !cacheFile.getName().equals(apkFileName))) {
                                Log.d("FileCacheManager", "delete cache file : " + cacheFile.getName());
                                cacheFile.delete();
                            }
                        }
                    }
                }
            }
        }
        String fileName = UpdateUtils.getApkFileName(responseBase.mVersionName);
        // customPath is joined by plain concatenation, so it must already end with a separator.
        // With "/data/x/" and file name N the path is "/data/x/N", but "/data/x" would give
        // "/data/xN". An empty customPath leaves the bare file name.
        String apkPath = (!TextUtils.isEmpty(customPath) ? customPath : "") + fileName;
        // If a finished APK is already in place and passes checkApkFile, the download is skipped:
        // the notification is cancelled, the file goes straight to completion handling, and the
        // state becomes 5, the same value a fresh successful download sets.
        if (SystemUtils.checkApkFile(mzUpdateComponentService, apkPath)) {
            notificationHelper.cancelNotification();
            mzUpdateComponentService.handleDownloadComplete(responseBase, apkPath, response, !shouldNotify, isSilent);
            UpdateUtils.setState(5);
            return;
        }
        // A final file that failed the check is removed, so no stale APK is left at the target
        // path.
        File file = new File(apkPath);
        if (file.exists()) {
            file.delete();
        }
        // The progress notification starts at zero only when the caller asked for notifications.
        if (shouldNotify) {
            notificationHelper.showProgress(0, isSilent, 0L);
        }
        String fileName2 = UpdateUtils.getTempFileName(responseBase.mVersionName);
        String tempPath = (!TextUtils.isEmpty(customPath) ? customPath : "") + fileName2;
        // commit writes synchronously, so the URL of the download about to begin is stored before
        // the transfer starts.
        mzUpdateComponentService.getSharedPreferences("mz_update_component_history", 0).edit().putString("last_download_task_info", responseBase.mUpdateUrl).commit();
        FileRequest fileRequest = new FileRequest(responseBase.mUpdateUrl, tempPath);
        // The listener receives the same notifier, notify flag and silent flag that this method
        // uses.
        DownloadProgressListener downloadListener = new DownloadProgressListener();
        downloadListener.service = mzUpdateComponentService;
        downloadListener.shouldNotify = shouldNotify;
        downloadListener.notifier = notificationHelper;
        downloadListener.isSilent = isSilent;
        fileRequest.listener = downloadListener;
        // When notifications are turned off and the download is silent, dialog mode 4 is shown,
        // because no progress notification could appear.
        if (!NotificationManagerCompat.from(mzUpdateComponentService).areNotificationsEnabled() && isSilent) {
            UpdateDialogActivityWrapper.showDialogDirectly(mzUpdateComponentService, responseBase, 4);
        }
        // The backup URL mUpdateUrl2 goes to the UrlProvider; the primary URL goes to the task
        // itself.
        UrlProvider urlProvider = new UrlProvider();
        urlProvider.setBackupUrl(responseBase.mUpdateUrl2);
        // The task is stored in the field as well as locally, so actions 9, 17 and 18 can flag it
        // cancelled while execute is running.
        DownloadTask downloadTask = mzUpdateComponentService.downloadTask = new DownloadTask(mzUpdateComponentService, responseBase.mUpdateUrl, fileRequest, urlProvider);
        // One checker holds the expected size, digest and verify mode from the update info, plus
        // this app's package name. The same instance goes to both the task and its executor, so
        // both apply the same limits.
        DownloadChecker checker = new DownloadChecker();
        checker.enabled = true;
        checker.strict = false;
        checker.context = mzUpdateComponentService;
        checker.verifyMode = responseBase.mVerifyMode;
        checker.packageName = mzUpdateComponentService.getPackageName();
        checker.sizeByte = responseBase.mSizeByte;
        checker.digest = responseBase.mDigest;
        checker.level = 0;
        CoroutineUtils.log("Checker limit:" + checker.toString());
        downloadTask.checker = checker;
        downloadTask.executor.checker = checker;
        // A call with shouldNotify false always gets false here, whatever was stored for the URL.
        downloadTask.allowMobileData = shouldNotify && isAllowedByMobileData;
        boolean success = false;
        try {
            // State 4 is set before execute, so it holds for the whole transfer.
            UpdateUtils.setState(4);
            // If execute returns false, no exception is thrown and success stays false, so the
            // shared failure path below runs.
            if (downloadTask.execute(mzUpdateComponentService)) {
                String packageName = mzUpdateComponentService.getPackageName();
                PackageInfo archiveInfo = SystemUtils.getArchiveInfo(mzUpdateComponentService, tempPath);
                // A package-name mismatch is only reported and does not stop the rename or install
                // that follow. The comparison ignores case and is skipped when either name is
                // missing.
                if (!TextUtils.isEmpty(packageName) && archiveInfo != null
                        && !packageName.equalsIgnoreCase(archiveInfo.packageName)) {
                    CoroutineUtils.reportError(mzUpdateComponentService, "downloaded package " + archiveInfo.packageName + " is not " + packageName);
                }
                // Only a temporary file that parses as an APK and renames cleanly becomes the
                // final file; otherwise it is deleted and the failure path runs. State 5 is
                // recorded before handleDownloadComplete, which may move it to 8 through
                // installApk.
                if (SystemUtils.checkApkFile(mzUpdateComponentService, tempPath) && UpdateUtils.renameFile(tempPath, apkPath)) {
                    notificationHelper.cancelNotification();
                    UpdateUtils.setState(5);
                    CoroutineUtils.flush(mzUpdateComponentService);
                    mzUpdateComponentService.handleDownloadComplete(responseBase, apkPath, response, !shouldNotify, isSilent);
                    success = true;
                } else {
                    CoroutineUtils.log("download apk cant parse or rename!");
                    File tempFile = new File(tempPath);
                    if (tempFile.exists()) {
                        tempFile.delete();
                    }
                }
            }
        } catch (DownloadInterruptedException interruptedException) {
            DownloadTask downloadTask2;
            if (!isSilent || (downloadTask2 = mzUpdateComponentService.downloadTask) == null || !downloadTask2.keepNotification) {
                notificationHelper.cancelNotification();
            }
            if (response != null) {
                try {
                    response.callback.onDownloadResult(1, null);
                } catch (RemoteException e6) {
                    e6.printStackTrace();
                }
            }
            return;
        } catch (DownloadErrorException errorException) {
            // A DownloadErrorException is only printed; control continues past finally into the
            // shared failure path.
            errorException.printStackTrace();
        } finally {
            // Cleared on every exit, including the early return after an interruption, so a later
            // cancel action finds no task.
            mzUpdateComponentService.downloadTask = null;
        }
        if (success) {
            return;
        }
        if (response != null) {
            try {
                response.callback.onDownloadResult(1, null);
            } catch (RemoteException e5) {
                e5.printStackTrace();
            }
        }
        CoroutineUtils.log("DownLoad Failed!");
        // Only failures reach here: callback code 1 and usage event 10, with state 6 set below.
        UpdateUsageCollector.getInstance(mzUpdateComponentService).track(10, responseBase.mVersionName, null);
        // The failure notification leaves the foreground and replaces id 100 with a message.
        // Tapping it sends action 7, which reopens the update dialog in mode 1 with the same info,
        // subject to the 500 ms debounce.
        if (shouldNotify) {
            ((Service) notificationHelper.target).stopForeground(true);
            ((NotificationManager) notificationHelper.manager).cancel(100);
            notificationHelper.builder = null;
            String failedMessage = ((Service) notificationHelper.target).getString(2131952065);
            Service contextRef = (Service) notificationHelper.target;
            UpdateInfo notifyInfo = (UpdateInfo) notificationHelper.payload;
            Intent retryIntent = new Intent(contextRef, MzUpdateComponentService.class);
            retryIntent.putExtra("action", 7);
            retryIntent.putExtra("update_info", notifyInfo);
            notificationHelper.showMessage(failedMessage, createServicePendingIntent(contextRef, 7, retryIntent));
        }
        // State 6 and a flush end every failure, whether or not a notification was shown.
        UpdateUtils.setState(6);
        CoroutineUtils.flush(mzUpdateComponentService);
    }

    /**
     * foreground is the inverse of processDownload's shouldNotify, and the install calls pass
     * !foreground as their notify flag. So a download that showed notifications also shows them
     * during install.
     */
    public final void handleDownloadComplete(UpdateInfo responseBase, String path, MzUpdateResponse response, boolean foreground, boolean isSilent) {
        // With no response, the APK is installed or offered here; with a response, the path is
        // only returned to the caller.
        if (response == null) {
            // A silent completion installs at once with notifications on, whatever foreground is.
            if (isSilent) {
                installApk(responseBase, path, response, false, true);
            } else if (!SystemUtils.isSystemApp(this, getPackageName())) {
                Context topActivityRef = UpdateRuntime.getTrackerContext();
                if (topActivityRef != null) {
                    CoroutineUtils.log("start dialog for tracker : " + topActivityRef);
                    TrackerDialogTask taskDialog = new TrackerDialogTask(foreground, topActivityRef, responseBase, path);
                    mainHandler.post(taskDialog);
                    return;
                }
                installApk(responseBase, path, response, false, !foreground);
            } else {
                // For a system app, systemDialogState is read under the UpdateRuntime class lock.
                // Any non-zero value routes to the system dialog task instead of a direct install.
                int interceptFlag2 = 0;
                synchronized (UpdateRuntime.class) {
                    if (UpdateRuntime.systemDialogState != 0) {
                        interceptFlag2 = 1;
                    }
                }
                if (interceptFlag2 != 0) {
                    CoroutineUtils.log("start system dialog for : " + getPackageName());
                    SystemDialogTask taskDialog = new SystemDialogTask(this, foreground, responseBase, path);
                    mainHandler.post(taskDialog);
                    return;
                }
                installApk(responseBase, path, response, false, !foreground);
            }
        } else {
            Bundle result = new Bundle();
            // A resultCode of 0 returns the file under "apk_path"; any other value returns it
            // under "plugin_path".
            if (response.resultCode == 0) {
                result.putString("apk_path", path);
            } else {
                result.putString("plugin_path", path);
            }
            try {
                response.callback.onDownloadResult(0, result);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * On a mobile network the URL is saved, so processDownload later allows mobile data for that
     * same URL. On other networks nothing is stored, and any earlier saved URL stays as it is.
     */
    public static final void startDownload(Context context, UpdateInfo versionBase, MzUpdateResponse response) {
        boolean shouldUseMobileData = SystemUtils.isMobileNetwork(context);
        if (shouldUseMobileData) {
            String downloadUrl = versionBase.mUpdateUrl;
            if (!TextUtils.isEmpty(downloadUrl)) {
                context.getSharedPreferences("mz_update_component_history", 0).edit().putString("allow_downloading_by_mobile_data", downloadUrl).commit();
            }
        }
        // Requests action 1 with notifications on; handleCommand forwards it as message 1 to the
        // worker handler.
        Intent intent = new Intent(context, MzUpdateComponentService.class);
        intent.putExtra("action", 1);
        intent.putExtra("update_info", versionBase);
        if (response != null) {
            intent.putExtra("response", response);
        }
        String downloadPath = null;
        if (!TextUtils.isEmpty(downloadPath)) {
            intent.putExtra("download_root_path", downloadPath);
        }
        intent.putExtra("should_notify", true);
        startServiceCompat(context, intent);
    }

    /**
     * Every start, whatever its action, first creates the channel and enters the foreground, as
     * Android requires after startForegroundService. Recreating a channel with an existing id is
     * allowed. An exception from handleCommand is logged and stops only this start id.
     * START_NOT_STICKY means the system does not restart the service after killing it.
     */
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        NotificationManager nm;
        CoroutineUtils.logInfo("onStartCommand");
        CoroutineUtils.logInfo("MzUpdateComponentService start foreground");
        nm = (NotificationManager) this.getSystemService("notification");
        nm.createNotificationChannel(new NotificationChannel("app_update", this.getResources().getString(2131952059), NotificationManager.IMPORTANCE_LOW));
        Notification.Builder notificationBuilder = new Notification.Builder(this);
        notificationBuilder.setChannelId("app_update");
        notificationBuilder.setSmallIcon(2131231838);
        // This foreground notification has only a channel and an icon, and its id is separate from
        // the id 100 update notifications.
        this.startForeground(-2147483647, notificationBuilder.build());
        try {
            handleCommand(intent, startId);
        } catch (Exception e) {
            CoroutineUtils.log("handleCommand Exception reason : " + e.getMessage());
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    /**
     * Intents without extras, or without an "action" key, are ignored.
     */
    public final void handleCommand(Intent intent, int startId) {
        if (intent == null || intent.getExtras() == null) {
            return;
        }

        Bundle bundle = intent.getExtras();
        if (!bundle.containsKey("action")) {
            return;
        }
        int action = bundle.getInt("action");
        CoroutineUtils.logDebug("MzUpdateComponentService handle command : " + action);
        // Skip repeated requests that arrive within 500 ms
        if (action == 7 ||
                action == 4 ||
                action == 8
                || action == 5
                || action == 12) {
            // Example: action 4 at 10000 ms, then action 5 at 10300 ms. 300 is less than 500, so
            // the second is dropped and lastCommandTime stays 10000; a third at 10600 passes.
            // Actions outside this list neither check nor update the timestamp.
            if (SystemClock.elapsedRealtime() - lastCommandTime < 500) {
                CoroutineUtils.log("Request too fast, skip action: " + action);
                return;
            } else {
                lastCommandTime = SystemClock.elapsedRealtime();
            }
        }

        // Message codes differ from action numbers. Actions 1 to 3 forward themselves; 10, 11, 14
        // and 15 forward 4, 5, 5 and 6; 16 forwards 1 or 0. The other handled actions forward 0
        // after doing their work here, and unknown actions send nothing.
        switch (action) {
            // This case breaks instead of returning; nothing follows the switch, so the effect is
            // the same.
            case NO_ACTION: {
                UpdateInfo updateInfo = bundle.getParcelable("update_info");
                showUpdateNotification(updateInfo); // 弹出通知栏通知
                sendCommand(0, startId, intent);
                break;
            }
            case 1:
                sendCommand(1, startId, intent);
                return;
            case 2:
                sendCommand(2, startId, intent);
                return;
            case 3:
                sendCommand(3, startId, intent);
                return;
            // Actions 4, 5, 7 and 8 only open the update dialog, in modes 4, 3, 1 and 2. Missing
            // update info skips the dialog, but message 0 is still sent.
            case 4: {
                UpdateInfo responseBase = (UpdateInfo) bundle.getParcelable("update_info");
                if (responseBase != null) {
                    UpdateDialogActivityWrapper.showDialog(this, responseBase, 4);
                }
                sendCommand(0, startId, intent);
                return;
            }
            case 5: {
                UpdateInfo responseBase = (UpdateInfo) bundle.getParcelable("update_info");
                if (responseBase != null) {
                    UpdateDialogActivityWrapper.showDialog(this, responseBase, 3);
                }
                sendCommand(0, startId, intent);
                return;
            }
            case 7: {
                UpdateInfo responseBase = (UpdateInfo) bundle.getParcelable("update_info");
                if (responseBase != null) {
                    UpdateDialogActivityWrapper.showDialog(this, responseBase, 1);
                }
                sendCommand(0, startId, intent);
                return;
            }
            case 8: {
                UpdateInfo responseBase = (UpdateInfo) bundle.getParcelable("update_info");
                if (responseBase != null) {
                    UpdateDialogActivityWrapper.showDialog(this, responseBase, 2);
                }
                sendCommand(0, startId, intent);
                return;
            }
            // Action 9 is sent by the close button that action 18 adds. It leaves the foreground,
            // removes id 100, flags any running download cancelled with state 7, and clears stored
            // download data through UpdateUtils.clearDownload.
            case 9: {
                // 清除通知
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                NotificationChannel channel = new NotificationChannel("app_update", getResources().getString(2131952059), NotificationManager.IMPORTANCE_LOW);
                notificationManager.createNotificationChannel(channel);
                Log.e("clearNotify", "1");
                stopForeground(true);
                notificationManager.cancel(100);
                notificationManager.cancel(100);

                // 中断下载任务
                if (downloadTask != null) {
                    downloadTask.cancelled = true;
                    downloadTask.executor.cancelled = true;
                    UpdateUtils.setState(7);
                    // Because the reference is dropped, the interrupted processDownload reads a
                    // null task and cancels the notification instead of keeping it.
                    downloadTask = null;
                }
                UpdateUtils.clearDownload(this);
                CoroutineUtils.flush(this);

                sendCommand(0, startId, intent);
                return;
            }
            case 10:
                sendCommand(4, startId, intent);
                return;
            // Action 11 arrives through the PendingIntent given to the wake-up service before a
            // session install. It builds update info from the installed version name, sets state
            // 0, logs event 14 and shows install success.
            case 11: {
                UpdateInfo updateInfo = UpdateInfo.generateNoUpdateInfo();
                updateInfo.mPackageName = getPackageName();
                updateInfo.mVersionName = SystemUtils.getAppVersionName(this, getPackageName());
                UpdateUtils.setState(0);
                UpdateUsageCollector.getInstance(this).track(14, updateInfo.mVersionName, null);
                UpdateNotifier notifier = new UpdateNotifier(this, updateInfo);
                notifier.showInstallSuccess();
                sendCommand(5, startId, intent);
                return;
            }
            // Action 12 opens dialog mode 5 with whatever update info the intent holds, with no
            // null check.
            case 12:
                UpdateDialogActivityWrapper.showDialog(this, (UpdateInfo) bundle.getParcelable("update_info"), 5);
                sendCommand(0, startId, intent);
                return;
            // Action 13 clears the notification when info is present. It logs event 13 for a
            // silent notification or event 8 otherwise, with the new and installed versions, then
            // marks this version as ignored.
            case 13: {
                // 关闭升级通知栏
                UpdateInfo responseBase = (UpdateInfo) bundle.getParcelable("update_info");
                boolean isSilent = bundle.getBoolean("notify_is_silent");
                if (responseBase != null) {
                    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    NotificationChannel channel = new NotificationChannel("app_update", getResources().getString(2131952059), NotificationManager.IMPORTANCE_LOW);
                    notificationManager.createNotificationChannel(channel);
                    Log.e("clearNotify", "1");
                    stopForeground(true);
                    notificationManager.cancel(100);
                    notificationManager.cancel(100);
                }
                if (isSilent) {
                    UpdateUsageCollector.getInstance(this).track(13, responseBase.mVersionName, SystemUtils.getAppVersionName(this, getPackageName()));
                } else {
                    UpdateUsageCollector.getInstance(this).track(8, responseBase.mVersionName, SystemUtils.getAppVersionName(this, getPackageName()));
                }
                UpdateUtils.handleIgnoredUpdate(this, responseBase.mVersionName);
                sendCommand(0, startId, intent);
                return;
            }
            case 14:
                sendCommand(5, startId, intent);
                return;
            case 15:
                sendCommand(6, startId, intent);
                return;
            // Action 16 comes from the second button of the update-available notification. It
            // closes system dialogs where that broadcast is still allowed and clears id 100. It
            // then starts the download as message 1 if canDownloadDirectly allows it, or shows
            // dialog mode 3.
            case 16: {
                // Apps targeting Android 12 may no longer send it; the send would throw.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) sendBroadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                NotificationChannel channel = new NotificationChannel("app_update", getResources().getString(2131952059), NotificationManager.IMPORTANCE_LOW);
                notificationManager.createNotificationChannel(channel);
                Log.e("clearNotify", "1");
                stopForeground(true);
                notificationManager.cancel(100);
                notificationManager.cancel(100);
                if (SystemUtils.canDownloadDirectly(this)) {
                    sendCommand(1, startId, intent);
                } else {
                    UpdateDialogActivityWrapper.showDialogDirectly(this, (UpdateInfo) bundle.getParcelable("update_info"), 3);
                    sendCommand(0, startId, intent);
                }
                return;
            }
            // Action 17 stops a running download the way action 9 does, but sets state 11 and
            // keeps stored download data.
            case 17: {
                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                NotificationChannel channel = new NotificationChannel("app_update", getResources().getString(2131952059), NotificationManager.IMPORTANCE_LOW);
                notificationManager.createNotificationChannel(channel);
                Log.e("clearNotify", "1");
                stopForeground(true);
                notificationManager.cancel(100);
                notificationManager.cancel(100);
                if (downloadTask != null) {
                    downloadTask.cancelled = true;
                    downloadTask.executor.cancelled = true;
                    UpdateUtils.setState(11);
                    downloadTask = null;
                }
                sendCommand(0, startId, intent);
                return;
            }
            // Action 18 pauses the download instead of discarding it. The task is flagged
            // cancelled with keepNotification set, and the field is left in place, so
            // processDownload's interrupt handler sees the flag and keeps this notification. State
            // 11 is set only when a task exists.
            case 18: {
                UpdateInfo updateInfo = bundle.getParcelable("update_info");
                if (downloadTask != null) {
                    downloadTask.cancelled = true;
                    downloadTask.executor.cancelled = true;
                    downloadTask.keepNotification = true;
                    UpdateUtils.setState(11);
                }
                // The paused notification replaces id 100. Its close button sends action 9; its
                // second button sends action 1 with notifications on, which restarts the download
                // as message 1. Request codes 9 and 1 keep the two PendingIntents apart.
                UpdateNotifier notifier = new UpdateNotifier(this, updateInfo);
                String str = ((Service) notifier.target).getString(2131951683);
                String str2 = ((UpdateInfo) notifier.payload).mSize;
                Notification.Builder builder = new Notification.Builder((Service) notifier.target);
                builder.setTicker(str);
                builder.setContentTitle(str);
                builder.setContentText(str2);
                builder.setContentIntent(notifier.getContentIntent());
                builder.setAutoCancel(true);
                builder.setOnlyAlertOnce(true);
                UpdateNotifier.setUpdateChannel(builder);
                UpdateNotifier.setNotificationIcon(builder, notifier.loadAppIcon());
                UpdateNotifier.enableInternalApp(builder);
                Notification.BigTextStyle style = new Notification.BigTextStyle();
                style.bigText(str2);
                style.setBigContentTitle(str);
                builder.setStyle(style);
                builder.setContentInfo(null);
                String closeButtonString = ((Service) notifier.target).getString(2131952061);
                Service contextRef = (Service) notifier.target;
                Intent closeActionIntent = new Intent(contextRef, MzUpdateComponentService.class);
                closeActionIntent.putExtra("action", 9);
                builder.addAction(0, closeButtonString, MzUpdateComponentService.createServicePendingIntent(contextRef, 9, closeActionIntent));
                String installButtonString = ((Service) notifier.target).getString(2131951684);
                Service contextRef2 = (Service) notifier.target;
                UpdateInfo notifyInfo = (UpdateInfo) notifier.payload;
                Intent installActionIntent = new Intent(contextRef2, MzUpdateComponentService.class);
                installActionIntent.putExtra("action", 1);
                installActionIntent.putExtra("update_info", notifyInfo);
                installActionIntent.putExtra("should_notify_action", true);
                installActionIntent.putExtra("should_notify", true);
                builder.addAction(0, installButtonString, MzUpdateComponentService.createServicePendingIntent(contextRef2, 1, installActionIntent));
                Notification notify = builder.build();
                ((NotificationManager) notifier.manager).notify(100, notify);
                sendCommand(0, startId, intent);
                return;
            }
            default:
                break;
        }
    }

    /**
     * The Intent travels as the message object and the start id as arg1, with arg2 always 0.
     */
    public final void sendCommand(int action, int startId, Intent intent) {
        Message msg = this.workHandler.obtainMessage(action, startId, 0, intent);
        this.workHandler.sendMessage(msg);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        CoroutineUtils.log("onCreate");
        // A single worker thread handles the forwarded messages one at a time, in the order they
        // arrive.
        HandlerThread thread = new HandlerThread("MzUpdateComponentService[InternalTread]");
        thread.start();
        this.mServiceLooper = thread.getLooper();

        this.workHandler = new ServiceHandler(this, this.mServiceLooper, 5);
        this.mainHandler = new Handler(this.getMainLooper());
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        CoroutineUtils.log("onDestroy");
        // Quitting the looper drops messages not yet handled and lets the worker thread finish.
        this.mServiceLooper.quit();
        this.stopForeground(true);
    }

    /**
     * The action doubles as the request code, so PendingIntents for different actions stay
     * separate, while a new one for the same action replaces the old one's extras. Android 12 and
     * later require an explicit mutability flag, which is why FLAG_IMMUTABLE is added there.
     */
    public static final PendingIntent createServicePendingIntent(Context context, int action, Intent serviceIntent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return PendingIntent.getForegroundService(context, action, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            return PendingIntent.getForegroundService(context, action, serviceIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
    }

    /**
     * With a null context this only logs and starts nothing.
     */
    public static void startServiceCompat(Context context, Intent serviceIntent) {
        if (context != null) {
            context.startForegroundService(serviceIntent);
            return;
        }
        CoroutineUtils.log("MzUpdateComponentService startService return");
    }

    /**
     * should_notify is always true here; the shouldNotify argument controls only the
     * "from_notification" extra. Action 2 is forwarded as message 2.
     */
    public static final Intent createInstallIntent(Context context, UpdateInfo updateInfo, String apkPath, MzUpdateResponse response, boolean shouldNotify) {
        Intent intent = new Intent(context, MzUpdateComponentService.class);
        intent.putExtra("action", 2);
        intent.putExtra("update_info", updateInfo);
        intent.putExtra("apk_path", apkPath);
        intent.putExtra("should_notify", true);
        if (response != null) {
            intent.putExtra("response", response);
        }
        if (shouldNotify) {
            intent.putExtra("from_notification", true);
        }
        return intent;
    }

    /**
     * Three stages run in order: a session install for a privileged system app, an external
     * updater service, then a final hand-off. A SUCCESS or FAILED result ends the method, and only
     * NOT_SUPPORT moves on to the next stage. isSilent matters only in the final hand-off.
     */
    public final void installApk(UpdateInfo updateInfo, String apkPath, MzUpdateResponse response, boolean isSilent, boolean shouldNotify) {
        CoroutineUtils.logInfo("start install , should notify is " + shouldNotify);
        UpdateUtils.setState(8);
        UpdateNotifier notifier = new UpdateNotifier(this, updateInfo);
        boolean success = false;
        if (getPackageManager().checkPermission(Manifest.permission.INSTALL_PACKAGES, getPackageName()) == PackageManager.PERMISSION_GRANTED &&
                SystemUtils.isSystemApp(this, getPackageName())) {
            // Before the session install, a fixed external package is woken with a PendingIntent
            // that later delivers action 11 to this service. A failure there is only printed and
            // does not stop the install.
            if (shouldNotify) {
                notifier.showInstalling();
                try {
                    Intent resultIntent = new Intent(MzUpdateComponentService.this, MzUpdateComponentService.class);
                    resultIntent.putExtra("action", 11);
                    resultIntent.putExtra("update_info", updateInfo);
                    PendingIntent servicePendingIntent = createServicePendingIntent(MzUpdateComponentService.this, 11, resultIntent);
                    Intent serviceIntent = new Intent("com.meizu.appupdate.intent.wakeup");
                    serviceIntent.putExtra("PendingIntent", servicePendingIntent);
                    serviceIntent.setPackage("com.meizu.cloud");
                    startService(serviceIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // lock is shared with the InstallCallbackReceiver. SUCCESS's code is reset to
            // Integer.MIN_VALUE, the "no answer yet" value that the wait below checks.
            final Object lock = new Object();
            InstallResult installResult = InstallResult.SUCCESS;
            installResult.code = Integer.MIN_VALUE;
            final PackageManager pm = getPackageManager();
            // Mode 1 is PackageInstaller.SessionParams.MODE_FULL_INSTALL.
            final PackageInstaller.SessionParams sessionParams = new PackageInstaller.SessionParams(1);
            final PackageInstaller packageInstaller = pm.getPackageInstaller();
            PackageInstaller.Session session = null;

            try {
                File file = new File(apkPath);
                int createSession = packageInstaller.createSession(sessionParams);
                // The APK is copied through a 65535-byte buffer into a session stream declared
                // with the file's length, and fsync flushes the data to the session before the
                // streams close.
                byte[] bytes = new byte[65535];
                OutputStream outputStream = null;
                session = packageInstaller.openSession(createSession);
                long fileLength = file.length();
                InputStream inputStream = null;
                try {
                    inputStream = new FileInputStream(file);
                    outputStream = session.openWrite("InstallSession", 0, fileLength);
                    while (true) {
                        int read = inputStream.read(bytes);
                        if (read == -1) {
                            CoroutineUtils.logDebug("doInstallOverAndroidP : session fsync");
                            session.fsync(outputStream);
                            break;
                        }
                        outputStream.write(bytes, 0, read);
                    }
                } catch (Exception e) {
                    CoroutineUtils.log("doInstallOverAndroidP write steam error : " + e.getMessage());
                    // An incomplete copy is never committed: the session is dropped and the error
                    // goes on to the catch below, as any other failure of the session does.
                    session.abandon();
                    throw e;
                } finally {
                    SystemUtils.closeQuietly(inputStream);
                    SystemUtils.closeQuietly(outputStream);
                }
                // The callback action embeds the package name twice. The receiver is registered
                // not exported on API 33 and above, where receiver export flags are available.
                final String ACTION_INSTALL_CALLBACK = String.format("%s.InstallSession.ACTION_INSTALL_CALLBACK:%s", getPackageName(), getPackageName());
                IntentFilter filter = new IntentFilter();
                filter.addAction(ACTION_INSTALL_CALLBACK);
                InstallCallbackReceiver receiver = new InstallCallbackReceiver(MzUpdateComponentService.this, lock, 0);
                if (Build.VERSION.SDK_INT >= 33) {
                    registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
                } else {
                    registerReceiver(receiver, filter);
                }
                InstallState.commitSession(MzUpdateComponentService.this, session, createSession);
                CoroutineUtils.logDebug("session commit: " + apkPath);
                boolean interrupted = false;
                // If the code already changed before the lock was taken, the wait is skipped, so
                // an early answer is not missed. Otherwise it waits up to 120000 ms, two minutes.
                synchronized (lock) {
                    if (installResult.code == Integer.MIN_VALUE) {
                        try {
                            lock.wait(120000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            installResult = InstallResult.FAILED;
                            interrupted = true;
                        }
                    }
                }
                // Code 0 stays SUCCESS, -1 becomes NOT_SUPPORT, and anything else becomes FAILED
                // with its code kept. A timeout leaves Integer.MIN_VALUE, which is not 0, so it
                // ends as FAILED. An interrupted wait is FAILED directly.
                if (!interrupted) {
                    int resultCode = installResult.code;
                    if (resultCode != 0) {
                        if (resultCode == -1) {
                            installResult = InstallResult.NOT_SUPPORT;
                        } else {
                            installResult = InstallResult.FAILED;
                        }
                        installResult.code = resultCode;
                    }
                }
            } catch (Exception e) {
                CoroutineUtils.logDebug(e.getMessage());
                installResult = InstallResult.NOT_SUPPORT;
            } finally {
                if (session != null) {
                    session.close();
                }
            }
            // Success logs event 14, reports 0 and sets state 0. Failure logs event 15 with both
            // versions, reports 2 and sets state 9. Both set success, so the external stage is
            // skipped.
            if (InstallResult.SUCCESS.equals(installResult)) {
                UpdateUsageCollector.getInstance(MzUpdateComponentService.this).track(14, updateInfo.mVersionName, null);
                if (shouldNotify) {
                    notifier.showInstallSuccess();
                }
                if (response != null) {
                    response.reportInstallResult(0);
                }
                UpdateUtils.setState(0);
                success = true;
            } else if (InstallResult.FAILED.equals(installResult)) {
                UpdateUsageCollector.getInstance(MzUpdateComponentService.this).track(15, updateInfo.mVersionName, SystemUtils.getAppVersionName(MzUpdateComponentService.this, getPackageName()));
                if (shouldNotify) {
                    notifier.showInstallFailed();
                }
                if (response != null) {
                    response.reportInstallResult(2);
                }
                UpdateUtils.setState(9);
                success = true;
            } else {
                notifier.cancelNotification();
            }
        }
        // 失败后尝试请求外部安装服务
        if (!success) {
            if (shouldNotify) {
                notifier.showInstalling();
            }
            final PackageManager packageManager = getPackageManager();
            // The external updater is used only if this app holds the external-install permission
            // and the updater package, chosen by the ro.product.other.brand property, is installed
            // with a long version code above 9000000. A missing package counts as unsupported.
            boolean hasExternalInstallPermission = packageManager.checkPermission("com.meizu.flyme.update.permission.EXTERNAL_INSTALL", getPackageName()) == PackageManager.PERMISSION_GRANTED;
            boolean canStartExternalService = true;
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo("Unisoc".equals(SystemUtils.getSystemProperty("ro.product.other.brand", "meizu")) ? "com.ruiwei.rv.update" : "com.meizu.flyme.update", 0);
                if (packageInfo != null && packageInfo.getLongVersionCode() <= 9000000) {
                    canStartExternalService = false;
                } else if (!hasExternalInstallPermission) {
                    canStartExternalService = false;
                }
            } catch (PackageManager.NameNotFoundException e2) {
                // not installed
                canStartExternalService = false;
            }
            InstallResult installResult;
            if (canStartExternalService) {
                Intent externalInstallIntent = new Intent("com.meizu.flyme.update.intent.action.EXTERNAL_INSTALL");
                externalInstallIntent.setPackage("Unisoc".equals(SystemUtils.getSystemProperty("ro.product.other.brand", "meizu")) ? "com.ruiwei.rv.update" : "com.meizu.flyme.update");
                // The updater must also resolve a service for the external-install action;
                // otherwise the result is NOT_SUPPORT.
                List<ResolveInfo> list = packageManager.queryIntentServices(externalInstallIntent, 0);
                if (list != null && list.size() > 0) {
                    // reqeustPkg is a one-element array, so the receiver, which is created before
                    // the archive is parsed, sees the package name written into it later.
                    final String[] reqeustPkg = {""};
                    final Object lock = new Object();
                    installResult = InstallResult.SUCCESS;
                    installResult.code = Integer.MIN_VALUE;
                    // Unlike the session path, this receiver is registered exported on API 33 and
                    // above, so broadcasts from other apps can reach it.
                    final String ACTION_INSTALL_CALLBACK = String.format("%s.FLYME_ACTION_INSTALL_CALLBACK", getPackageName());
                    IntentFilter filter = new IntentFilter(ACTION_INSTALL_CALLBACK);
                    InstallCallbackReceiver installReceiver = new InstallCallbackReceiver(reqeustPkg, lock, 1);
                    try {
                        if (Build.VERSION.SDK_INT >= 33) {
                            MzUpdateComponentService.this.registerReceiver(installReceiver, filter, Context.RECEIVER_EXPORTED);
                        } else {
                            MzUpdateComponentService.this.registerReceiver(installReceiver, filter);
                        }
                        Intent bindSysUpdateServiceIntent = new Intent("com.meizu.flyme.update.intent.action.EXTERNAL_INSTALL");
                        bindSysUpdateServiceIntent.setPackage("Unisoc".equals(SystemUtils.getSystemProperty("ro.product.other.brand", "meizu")) ? "com.ruiwei.rv.update" : "com.meizu.flyme.update");
                        bindSysUpdateServiceIntent.putExtra("reqeust_pkg", getPackageName());
                        bindSysUpdateServiceIntent.putExtra("apk_path", apkPath);
                        bindSysUpdateServiceIntent.putExtra("shouldNotify", shouldNotify);
                        // The APK is passed both as a path extra and as a file descriptor opened
                        // from its URI and size. If the descriptor or the parsed archive info is
                        // missing, no bind is attempted and the result is FAILED.
                        final String apkRealPath = Paths.get(apkPath).toUri().toString();
                        File file = new File(apkPath);
                        final long fileSize = file.length();
                        AssetFileDescriptor assetFileDescriptor = InstallState.openFileDescriptor(fileSize, apkRealPath);
                        PackageInfo packageInfo = getPackageManager().getPackageArchiveInfo(apkPath, 0);
                        if (assetFileDescriptor != null && packageInfo != null) {
                            reqeustPkg[0] = packageInfo.packageName;
                            InstallServiceConnection conn = new InstallServiceConnection(MzUpdateComponentService.this, packageInfo, assetFileDescriptor, shouldNotify, lock);
                            // If the bind fails, the same intent is used to start the service
                            // instead, and the wait below happens either way.
                            InstallState.serviceBound = bindService(bindSysUpdateServiceIntent, conn, Context.BIND_AUTO_CREATE);
                            if (!InstallState.serviceBound) {
                                // try start service
                                startService(bindSysUpdateServiceIntent);
                            }
                            boolean interrupted = false;
                            // Unless the code has already changed, this waits up to 150000 ms, two
                            // and a half minutes. After that wait, the connection is unbound if
                            // the bind succeeded, and serviceBound is reset in every case.
                            synchronized (lock) {
                                int resultCode = installResult.code;
                                if (resultCode == Integer.MIN_VALUE) {
                                    try {
                                        CoroutineUtils.logDebug("external install lock and wait call back");
                                        lock.wait(150000);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                        CoroutineUtils.logDebug("external install wait lock error " + e.getMessage());
                                        installResult = InstallResult.FAILED;
                                        interrupted = true;
                                    } finally {
                                        try {
                                            if (InstallState.serviceBound) {
                                                unbindService(conn);
                                            }
                                        } catch (Exception e) {
                                            CoroutineUtils.logDebug("unbindInstallService error : " + e.getMessage());
                                        } finally {
                                            InstallState.serviceBound = false;
                                        }
                                    }
                                }
                            }
                            // Here the success value is Integer.MAX_VALUE, not 0. MAX_VALUE keeps
                            // SUCCESS and -1 gives NOT_SUPPORT; anything else, including 0 or a
                            // timed-out Integer.MIN_VALUE, gives FAILED.
                            if (!interrupted) {
                                final int resultCode = installResult.code;
                                if (resultCode != Integer.MAX_VALUE) {
                                    if (resultCode == -1) {
                                        installResult = InstallResult.NOT_SUPPORT;
                                    } else {
                                        installResult = InstallResult.FAILED;
                                    }
                                    installResult.code = resultCode;
                                }
                            }
                        } else {
                            CoroutineUtils.logDebug("unregisterReceiver error : file not exists or can not read");
                            installResult = InstallResult.FAILED;
                        }
                    } catch (Exception e) {
                        CoroutineUtils.reportError(MzUpdateComponentService.this, "external install error :" + e.getMessage());
                        installResult = InstallResult.NOT_SUPPORT;
                    } finally {
                        try {
                            unregisterReceiver(installReceiver);
                            CoroutineUtils.logInfo("unregisterReceiver install call back");
                            InstallState.serviceBound = false;
                        } catch (Exception e) {
                            CoroutineUtils.logDebug("unregisterReceiver error : " + e.getMessage());
                        }
                    }
                } else {
                    CoroutineUtils.logDebug("not support external install service");
                    installResult = InstallResult.NOT_SUPPORT;
                }
            } else {
                CoroutineUtils.logDebug("not support external install service");
                installResult = InstallResult.NOT_SUPPORT;
            }
            // Outcomes follow the session stage: SUCCESS and FAILED return, while NOT_SUPPORT
            // cancels the notification and goes on to the final hand-off.
            if (InstallResult.SUCCESS.equals(installResult)) {
                UpdateUsageCollector.getInstance(MzUpdateComponentService.this).track(14, updateInfo.mVersionName, null);
                if (shouldNotify) {
                    notifier.showInstallSuccess();
                }
                if (response != null) {
                    response.reportInstallResult(0);
                }
                UpdateUtils.setState(0);
                return;
            } else if (InstallResult.FAILED.equals(installResult)) {
                UpdateUsageCollector.getInstance(MzUpdateComponentService.this).track(15, updateInfo.mVersionName, SystemUtils.getAppVersionName(MzUpdateComponentService.this, getPackageName()));
                if (shouldNotify) {
                    notifier.showInstallFailed();
                }
                if (response != null) {
                    response.reportInstallResult(2);
                }
                UpdateUtils.setState(9);
                return;
            } else {
                notifier.cancelNotification();
            }
        } else {
            // Reached when the session stage already succeeded or failed, so nothing further runs.
            return;
        }

        // 失败后回到外层操作值唤起外部dialog和系统安装器
        UpdateUtils.setState(10);
        // State 10 means neither stage could install. A response gets code 3 and handles it.
        // Otherwise, a tracker context gets a main-thread install task; a non-silent call posts a
        // notification whose tap sends action 2 with this path; a silent call opens the system
        // installer.
        if (response != null) {
            response.reportInstallResult(3);
        } else {
            Context activityRef = UpdateRuntime.getTrackerContext();
            if (activityRef != null) {
                CoroutineUtils.log("start system install for tracker : " + activityRef);
                ServiceRunnable taskDialog = new ServiceRunnable(this, activityRef, notifier, apkPath, updateInfo, 1);
                mainHandler.post(taskDialog);
                return;
            } else if (!isSilent) {
                Service contextRef = (Service) notifier.target;
                PendingIntent intent = createServicePendingIntent(contextRef, 2, createInstallIntent(contextRef, (UpdateInfo) notifier.payload, apkPath, null, true));
                notifier.showMessage(((Service) notifier.target).getString(2131952066), intent);
            } else {
                Intent intent = InstallState.getInstallIntent(this, apkPath);
                // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a service context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }

    /**
     * Returning null means the service can be started but not bound.
     */
    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * When the app's task is removed, the service leaves the foreground and the id 100
     * notification is cancelled. The service itself is not stopped here.
     */
    @Override
    public final void onTaskRemoved(Intent rootIntent) {
        CoroutineUtils.logInfo("onTaskRemoved");
        NotificationManager nm = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.createNotificationChannel(new NotificationChannel("app_update", this.getResources().getString(2131952059), NotificationManager.IMPORTANCE_LOW));
        Log.e("clearNotify", "1");
        this.stopForeground(true);
        nm.cancel(100);
        nm.cancel(100);
        super.onTaskRemoved(rootIntent);
    }

    /**
     * Builds the update-available notification on id 100. The title uses the version name and the
     * body shows the size and description. The first button uses
     * notifier.createSilentIntent(false), and the second sends action 16 with the update info.
     * Null info does nothing; each shown notification logs usage event 4 with the new and
     * installed versions.
     */
    public final void showUpdateNotification(UpdateInfo updateInfo) {
        if (updateInfo != null) {
            UpdateNotifier notifier = new UpdateNotifier(this, updateInfo);
            String str = String.format(((Service) notifier.target).getString(2131952073), ((UpdateInfo) notifier.payload).mVersionName);
            String str2 = String.format(((Service) notifier.target).getString(2131952095), ((UpdateInfo) notifier.payload).mSize) + "\n" + ((UpdateInfo) notifier.payload).mVersionDesc;
            Notification.Builder builder = new Notification.Builder((Service) notifier.target);
            builder.setTicker(str);
            builder.setContentTitle(str);
            builder.setContentText(str2);
            builder.setContentIntent(notifier.getContentIntent());
            builder.setAutoCancel(true);
            builder.setOnlyAlertOnce(true);
            UpdateNotifier.setUpdateChannel(builder);
            UpdateNotifier.setNotificationIcon(builder, notifier.loadAppIcon());
            UpdateNotifier.enableInternalApp(builder);
            Notification.BigTextStyle style = new Notification.BigTextStyle();
            style.bigText(str2);
            style.setBigContentTitle(str);
            builder.setStyle(style);
            builder.setContentInfo(null);
            builder.addAction(0, ((Service) notifier.target).getString(2131952097), notifier.createSilentIntent(false));
            String closeButtonString = ((Service) notifier.target).getString(2131952108);
            Service contextRef = (Service) notifier.target;
            Intent intent = new Intent(contextRef, MzUpdateComponentService.class);
            intent.putExtra("action", 16);
            intent.putExtra("update_info", (UpdateInfo) notifier.payload);
            intent.putExtra("should_notify_action", true);
            intent.putExtra("should_notify", true);
            builder.addAction(0, closeButtonString, createServicePendingIntent(contextRef, 16, intent));
            Notification notify = builder.build();
            ((NotificationManager) notifier.manager).notify(100, notify);
            Service trackerContext = (Service) notifier.target;
            UpdateUsageCollector.getInstance(trackerContext).track(4, ((UpdateInfo) notifier.payload).mVersionName, SystemUtils.getAppVersionName(trackerContext, trackerContext.getPackageName()));
        }
    }
}
