/*
 * Each command intent reaches handleMessage on the handler's looper thread. There its extras are
 * unpacked and one step per msg.what runs through the service and UpdateUtils. The steps share the
 * preferences file UpdateUtils.PREFS. Every message, whether it succeeds or fails, ends in
 * stopSelf with its own start id.
 */
package worker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.meizu.cloud.pushsdk.PushManager;
import com.meizu.statsrpk.CoroutineUtils;
import com.meizu.update.UpdateInfo;
import com.meizu.update.iresponse.MzUpdateResponse;
import com.meizu.update.service.MzUpdateComponentService;

import app.update.UpdateUtils;
import system.SystemUtils;

/**
 * The service's work thread. msg.what: 0 nothing more, 1 download, 2 install, 3 check and notify,
 * 4 push registration, 5 record the installed version, 6 clear the download. arg1 is the start
 * id, obj the command's intent; the service stops once its latest command is done.
 */
public final class ServiceHandler extends Handler {
    public final MzUpdateComponentService service;
    public final int kind;

    public ServiceHandler(MzUpdateComponentService service, Looper looper, int kind) {
        super(looper);
        this.service = service;
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message msg) {
        Intent intent = (Intent) msg.obj;
        // A missing intent or missing extras give an empty Bundle, so the reads below return null
        // or their defaults instead of throwing.
        Bundle extras = intent == null || intent.getExtras() == null ? new Bundle() : intent.getExtras();
        UpdateInfo info = extras.getParcelable("update_info");
        MzUpdateResponse response = extras.getParcelable("response");
        try {
            switch (msg.what) {
                case 1: {
                    String root = extras.getString("download_root_path");
                    // When the extras carry no root, the update component's own download directory
                    // is used.
                    if (TextUtils.isEmpty(root)) {
                        root = UpdateUtils.getDownloadDir(service);
                    }
                    MzUpdateComponentService.processDownload(service, info, response, root,
                            extras.getBoolean("should_notify", false), extras.getBoolean("should_notify_action", false));
                    break;
                }
                case 2:
                    service.installApk(info, extras.getString("apk_path"), response,
                            extras.getBoolean("from_notification", false), extras.getBoolean("should_notify", false));
                    break;
                case 3: {
                    UpdateInfo checked = UpdateUtils.checkUpdate(service, service.getPackageName());
                    // checkUpdate may return null. The notification is shown only when the result
                    // reports an update.
                    if (checked != null && checked.mExistsUpdate) {
                        service.showUpdateNotification(checked);
                    }
                    break;
                }
                case 4:
                    registerPush();
                    break;
                case 5:
                    // Records the version now installed, then clears the cached files and resets
                    // the update state to 0, in that order.
                    service.getSharedPreferences(UpdateUtils.PREFS, 0).edit()
                            .putString("check_current_version", SystemUtils.getAppVersionName(service, service.getPackageName()))
                            .commit();
                    UpdateUtils.clearCacheFiles(service);
                    UpdateUtils.setState(0);
                    break;
                case 6:
                    UpdateUtils.clearDownload(service);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            CoroutineUtils.log("service work " + msg.what + " failed : " + e.getMessage());
        }
        // Service.stopSelf(startId) stops the service only if no newer command has started since.
        // An earlier message that finishes late therefore cannot end work that is still queued.
        service.stopSelf(msg.arg1);
    }

    /**
     * Registers again with the push service, with the update component's app id and key, and
     * records the app version it was done for.
     */
    private void registerPush() {
        Bundle metaData = SystemUtils.getMetaData(service);
        String appId = null;
        String appKey = null;
        if (metaData != null) {
            // Android stores numeric meta-data values in the Bundle as numbers, so the app id is
            // read as an Object and turned into text. getString would give null for a number.
            Object id = metaData.get("com.meizu.update.key.appid");
            appId = id == null ? null : id.toString();
            appKey = metaData.getString("com.meizu.update.key.appkey");
        }
        // Without meta-data, both values stay null and are passed on as null.
        PushManager.register(service, appId, appKey);
        service.getSharedPreferences(UpdateUtils.PREFS, 0).edit()
                .putString("push_version", SystemUtils.getAppVersionName(service, service.getPackageName()))
                .commit();
    }
}
