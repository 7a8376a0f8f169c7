// Stand-in for the vendor push SDK's message receiver (not served): push intents arrive in
// onReceive, and this receiver hands none of them on, as no push service is running.
package com.meizu.cloud.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class MzPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
