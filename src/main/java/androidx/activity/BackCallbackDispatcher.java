/*
 * Routes back presses to OnBackPressedCallback objects held in deque b, falling back to Runnable a
 * when none is enabled. a() picks the handler. c() recomputes whether any callback is enabled and,
 * on API 33 and up, calls b() to register or unregister platform callback d with dispatcher e.
 * Flags f and g remember the registered and enabled states, so those calls act only on a change. e
 * starts unset, and registration does nothing until it is assigned.
 */
package androidx.activity;

import android.os.Build;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Collection;
import java.util.Iterator;
import java.util.ListIterator;

import kotlin.collections.ArrayDeque;

/**
 * Back callbacks are kept in insertion order. The newest enabled one handles back; if none is
 * enabled, the fallback Runnable runs.
 */
public final class BackCallbackDispatcher {
    /**
     * a() sets c to null on every dispatch, and nothing else in this class writes it.
     */
    public OnBackPressedCallback c;
    public OnBackInvokedDispatcher e;
    public final Runnable a;
    public OnBackInvokedCallback d;
    public final ArrayDeque b;
    /**
     * True while d is registered with e.
     */
    public boolean f;
    /**
     * Caches the last answer from c(), so c() touches the platform only when that answer changes.
     */
    public boolean g;

    public BackCallbackDispatcher(Runnable runnable) {
        this.a = runnable;
        this.b = new ArrayDeque();
        int i = Build.VERSION.SDK_INT;
        // The platform back callback exists only from API 33. On every level from there it runs
        // a(): the activity passes on no back-progress events.
        if (i >= 33) {
            this.d = this::a;
        }
    }

    public final void a() {
        ArrayDeque arrayDeque = this.b;
        // Starting the iterator at size places it after the last element, so previous() walks from
        // newest to oldest. Example: with [A enabled, B disabled], B is skipped and A is picked.
        ListIterator listIterator = arrayDeque.listIterator(arrayDeque.size());
        Object previous;
        // Walk backwards to the most recently added enabled callback.
        do {
            if (!listIterator.hasPrevious()) {
                // When no callback is enabled, including when the deque is empty, previous is null
                // and the fallback runs.
                previous = null;
                break;
            }
            previous = listIterator.previous();
        } while (!((OnBackPressedCallback) previous).isEnabled());
        OnBackPressedCallback callback = (OnBackPressedCallback) previous;
        // c is cleared before dispatch, whether or not a callback is found.
        this.c = null;
        if (callback != null) {
            callback.handleOnBackPressed();
            return;
        }
        Runnable runnable = this.a;
        if (runnable != null) {
            // With a null fallback, back is ignored when no callback is enabled.
            runnable.run();
        }
    }

    public final void b(boolean enabled) {
        OnBackInvokedDispatcher onBackInvokedDispatcher = this.e;
        // Nothing is registered until both a dispatcher and a platform callback exist.
        if (onBackInvokedDispatcher != null && this.d != null) {
            // f records registration, so repeated calls with the same value neither register twice
            // nor unregister twice.
            if (enabled && !this.f) {
                onBackInvokedDispatcher.registerOnBackInvokedCallback(0, this.d);
                this.f = true;
            } else if (!enabled && this.f) {
                onBackInvokedDispatcher.unregisterOnBackInvokedCallback(this.d);
                this.f = false;
            }
        }
    }

    public final void c() {
        boolean hasEnabled;
        boolean hadEnabled = this.g;
        ArrayDeque arrayDeque = this.b;
        // An empty deque means no callback is enabled.
        if ((arrayDeque instanceof Collection) && arrayDeque.isEmpty()) {
            hasEnabled = false;
        } else {
            hasEnabled = false;
            Iterator it = arrayDeque.iterator();
            while (it.hasNext()) {
                if (((OnBackPressedCallback) it.next()).isEnabled()) {
                    hasEnabled = true;
                    break;
                }
            }
        }
        this.g = hasEnabled;
        // The platform callback is re-registered only when the enabled state flips.
        if (hasEnabled != hadEnabled && Build.VERSION.SDK_INT >= 33) {
            b(hasEnabled);
        }
    }
}
