package com.meizu.voiceassistant;

// Stand-in for the voice assistant app's recognition service (action
// com.meizu.voiceassistant.support.IVoiceAssistantService): no recognition; showing the pop
// window "hears" the text set with setSpokenText and returns it to the registered callback.

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

import com.meizu.voiceassistant.support.IVoiceAssistantCallback;
import com.meizu.voiceassistant.support.IVoiceAssistantService;

import java.util.HashMap;
import java.util.Map;

public class VoiceAssistantService extends Service {
    private static String spokenText;

    public static void setSpokenText(String text) {
        spokenText = text;
    }

    private final Map<String, IVoiceAssistantCallback> callbacks = new HashMap<>();
    private boolean showing;

    private final IVoiceAssistantService.Stub binder = new IVoiceAssistantService.Stub() {
        public void setFocuses(String packageName, int focus) {
        }

        public void registerCallback(String packageName, IVoiceAssistantCallback callback) {
            callbacks.put(packageName, callback);
            if (showing) {
                new Handler(Looper.getMainLooper()).post(() -> hear(packageName));
            }
        }

        public void unregisterCallback(String packageName) {
            callbacks.remove(packageName);
        }

        public void setHintText(String hintText, String packageName) {
        }

        /** The window listens; what was said reaches the registered callback afterwards, as speech would. */
        public void displayPopWindow(String packageName, IBinder token) {
            showing = true;
            new Handler(Looper.getMainLooper()).post(() -> hear(packageName));
        }

        public void hidePopWindow(IBinder token) {
            showing = false;
        }

        public boolean isPopWindowShowing() {
            return showing;
        }
    };

    private void hear(String packageName) {
        IVoiceAssistantCallback callback = callbacks.get(packageName);
        if (callback == null || !showing) {
            return;
        }
        try {
            if (spokenText == null) {
                callback.onFailure(new Intent().putExtra("error_msg", "nothing said"));
            } else {
                callback.onSuccess(new Intent().putExtra("result_iat_rawtext", spokenText));
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
