/*
 * Handles message 1 on the handler's thread: it posts to the config server and saves the reply's
 * two rules into prefs. context, rpkInfo and prefs must be set before a message arrives.
 */
package com.meizu.statsrpk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;

import com.meizu.statsapp.v3.lib.plugin.net.NetResponse;

import logging.Logger;
import network.NetClient;

import org.json.JSONObject;

/**
 * Refreshes an rpk's rules ("active", "event_filters") from the config server into its
 * preferences, on its own thread (message 1).
 */
public final class RpkConfigController implements Handler.Callback {
    public Context context;
    public RpkInfo rpkInfo;
    public Handler handler;
    public SharedPreferences prefs;

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false lets the Handler handle other messages itself. It also skips the request
        // while no server URL is known.
        if (msg.what != 1 || CoroutineUtils.cdnUrl == null) {
            return false;
        }
        try {
            // The request path is the config prefix plus the app id, such as "h/stats/config/42",
            // and the request has no body.
            NetResponse response = NetClient.getInstance(context).post(CoroutineUtils.cdnUrl + rpkInfo.appId, null);
            if (response.code == 200 && response.body != null) {
                JSONObject config = new JSONObject(response.body);
                // A reply without these keys stores active as true and the filters as empty text.
                prefs.edit()
                        .putBoolean("active", config.optBoolean("active", true))
                        .putString("event_filters", config.optString("event_filters", ""))
                        .apply();
            }
        } catch (Exception e) {
            // Any failure, network or JSON, is logged and the saved rules stay unchanged.
            Logger.error("RpkConfigController", "config refresh error, " + e);
        }
        return true;
    }
}
