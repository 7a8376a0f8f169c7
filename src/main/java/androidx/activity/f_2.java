package androidx.activity;

import android.os.Bundle;

import androidx.fragment.app.e0_2;
import androidx.fragment.app.v0_2;

import app.state.StateProvider;

/**
 * Saves state for one of three sources. Kind 0 uses p_2, kind 1 uses e0_2, and any other kind
 * treats the source as v0_2.
 */
public final class f_2 implements StateProvider {
    public final int a;
    public final Object b;

    public f_2(int kind, Object source) {
        this.a = kind;
        this.b = source;
    }

    @Override
    public final Bundle saveState() {
        int i = this.a;
        Object obj = this.b;
        switch (i) {
            case 0:
                return p_2.a((p_2) obj);
            case 1:
                return e0_2.d((e0_2) obj);
            default:
                return ((v0_2) obj).T();
        }
    }
}
