/*
 * Runs as a Runnable off the main thread. It logs the task's name, asks the push SDK for the
 * current push id and, only for kind 7 with a non-empty id, stores the app's own version name
 * under "push_version" in the update preferences. Any other kind just logs.
 */
package task;

import android.content.Context;
import android.text.TextUtils;

import com.meizu.cloud.pushsdk.PushManager;
import com.meizu.statsrpk.CoroutineUtils;

import app.update.UpdateUtils;
import system.SystemUtils;

/**
 * Background step of the push registration the main screen starts (kind 7): once the push
 * service has given the app an id, the app version is recorded as "push_version", so the
 * registration runs again only after an upgrade.
 */
public final class PushRegisterTask implements Runnable {
    public final Context context;
    public final String name;
    public final int kind;

    public PushRegisterTask(Context context, String name, int kind) {
        // Only the application context is kept, so a task that outlives a screen holds no
        // activity.
        this.context = context.getApplicationContext();
        this.name = name;
        this.kind = kind;
    }

    @Override
    public void run() {
        CoroutineUtils.logPush(name);
        String pushId = PushManager.getPushId(context);
        if (kind == 7 && !TextUtils.isEmpty(pushId)) {
            context.getSharedPreferences(UpdateUtils.PREFS, 0).edit()
                    .putString("push_version", SystemUtils.getAppVersionName(context, context.getPackageName()))
                    .commit();
        }
    }
}
