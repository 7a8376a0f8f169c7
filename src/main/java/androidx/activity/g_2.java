package androidx.activity;

import android.content.Context;

import androidx.fragment.app.e0_2;

import app.context.ContextListener;

/**
 * Runs setup once a context is available. Kind 0 calls p_2.b, and any other kind calls e0_2.c. The
 * context argument itself is not used.
 */
public final class g_2 implements ContextListener {
    public final int a;
    public final p_2 b;

    public g_2(e0_2 activity, int kind) {
        this.a = kind;
        this.b = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        int i = this.a;
        p_2 activity = this.b;
        switch (i) {
            case 0:
                p_2.b(activity);
                return;
            default:
                e0_2.c((e0_2) activity);
                return;
        }
    }
}
