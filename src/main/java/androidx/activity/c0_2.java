package androidx.activity;

import android.os.Build;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.fragment.app.o0_2;
import androidx.fragment.app.v0_2;

import java.util.Collection;
import java.util.Iterator;
import java.util.ListIterator;

import kotlin.collections.ArrayDeque;

/**
 * Back callbacks are kept in insertion order. The newest enabled one handles back; if none is
 * enabled, the fallback Runnable runs.
 */
public final class c0_2 {
    public o0_2 c;
    public OnBackInvokedDispatcher e;
    public final Runnable a;
    public OnBackInvokedCallback d;
    public final ArrayDeque b;
    public boolean f;
    public boolean g;

    public c0_2(Runnable runnable) {
        this.a = runnable;
        this.b = new ArrayDeque();
        int i = Build.VERSION.SDK_INT;
        // The platform back callback exists only from API 33. On API 34 and above, a variant
        // taking four handlers is built; on API 33, a single-handler one.
        if (i >= 33) {
            this.d = i >= 34
                    ? y_2.a.a(new t_2(this, 0), new t_2(this, 1), new u_2(this, 0), new u_2(this, 1))
                    : w_2.a.a(
                            new u_2(this, 2));
        }
    }

    public final void a() {
        ArrayDeque arrayDeque = this.b;
        ListIterator listIterator = arrayDeque.listIterator(arrayDeque.size());
        Object previous;
        // Walk backwards to the most recently added enabled callback.
        do {
            if (!listIterator.hasPrevious()) {
                previous = null;
                break;
            }
            previous = listIterator.previous();
        } while (!((o0_2) previous).a);
        o0_2 callback = (o0_2) previous;
        // c is cleared before dispatch, whether or not a callback is found.
        this.c = null;
        if (callback != null) {
            v0_2 fragmentManager = callback.d;
            fragmentManager.x(true);
            if (fragmentManager.h.a) {
                fragmentManager.M();
                return;
            } else {
                fragmentManager.g.a();
                return;
            }
        }
        Runnable runnable = this.a;
        if (runnable != null) {
            runnable.run();
        }
    }

    public final void b(boolean enabled) {
        OnBackInvokedDispatcher onBackInvokedDispatcher = this.e;
        // Nothing is registered until both a dispatcher and a platform callback exist.
        if (onBackInvokedDispatcher != null && this.d != null) {
            final w_2 compat = w_2.a;
            // f records registration, so repeated calls with the same value neither register twice
            // nor unregister twice.
            if (enabled && !this.f) {
                compat.b(onBackInvokedDispatcher, 0, this.d);
                this.f = true;
            } else if (!enabled && this.f) {
                compat.c(onBackInvokedDispatcher, this.d);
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
                if (((o0_2) it.next()).a) {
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
