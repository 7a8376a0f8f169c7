/*
 * Static helpers that wrap WebView dark-mode and back-invocation calls, so callers can keep them
 * behind a version check. f turns algorithmic darkening on and j turns it off. i registers a back
 * callback at overlay priority, and b narrows an Object to a back callback.
 */
package androidx.activity;

import android.webkit.WebSettings;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

public abstract class Api33Impl {
    /**
     * Unchecked cast. It throws ClassCastException if obj is not a back callback.
     */
    public static OnBackInvokedCallback b(Object obj) {
        return (OnBackInvokedCallback) obj;
    }

    /**
     * setAlgorithmicDarkeningAllowed exists only from API 33.
     */
    public static void f(WebSettings webSettings) {
        webSettings.setAlgorithmicDarkeningAllowed(true);
    }

    public static void i(OnBackInvokedDispatcher onBackInvokedDispatcher, OnBackInvokedCallback callback) {
        // 1000000 is the platform's overlay priority, so this callback runs before callbacks with
        // default priority.
        onBackInvokedDispatcher.registerOnBackInvokedCallback(1000000, callback);
    }

    public static void j(WebSettings webSettings) {
        webSettings.setAlgorithmicDarkeningAllowed(false);
    }
}
