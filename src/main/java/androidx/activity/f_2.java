package androidx.activity;

import android.os.Bundle;

import androidx.savedstate.SavedStateRegistry;

/**
 * Saves state for one of three sources. Kind 0 uses p_2, kind 1 uses e0_2, and any other kind
 * treats the source as v0_2.
 */
public final class f_2 implements SavedStateRegistry.SavedStateProvider {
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
                // The activity results' state, as ComponentActivity saves it.
                Bundle results = new Bundle();
                ((ComponentActivity) obj).getActivityResultRegistry().onSaveInstanceState(results);
                return results;
            case 1:
                // FragmentActivity saves its fragments itself; nothing public to add here.
                return new Bundle();
            default:
                // FragmentManager saves its state itself; nothing public to add here.
                return new Bundle();
        }
    }
}
