package com.meizu.cloud.pushsdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * Stand-in for the vendor push SDK's PushManager (the real one registers through the push app
 * com.meizu.cloud). register gives the app a push id at once and keeps it; getPushId returns it.
 */
public final class PushManager {
    private static final String PREFS = "push_stand_in";

    private PushManager() {
    }

    public static void register(Context context, String appId, String appKey) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, 0);
        if (prefs.getString("push_id", null) == null) {
            prefs.edit().putString("push_id", UUID.randomUUID().toString())
                    .putString("app_id", appId).putString("app_key", appKey).commit();
        }
    }

    public static String getPushId(Context context) {
        return context.getSharedPreferences(PREFS, 0).getString("push_id", null);
    }
}
