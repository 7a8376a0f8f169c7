/*
 * Supplies the bundle a SavedStateRegistry stores for one source when state is saved, with kind a
 * choosing how. Kind 0 writes the activity result registry's state into a new bundle. The other
 * kinds return an empty bundle, so the registry records nothing of their own for them.
 */
package androidx.activity;

import android.os.Bundle;

import androidx.savedstate.SavedStateRegistry;

/**
 * Saves state for one of three sources. Kind 0 uses a ComponentActivity, kind 1 a FragmentActivity,
 * and any other kind treats the source as a FragmentManager.
 */
public final class ActivitySavedStateProvider implements SavedStateRegistry.SavedStateProvider {
    public final int a;
    public final Object b;

    public ActivitySavedStateProvider(int kind, Object source) {
        this.a = kind;
        this.b = source;
    }

    @Override
    public final Bundle saveState() {
        int i = this.a;
        // obj is cast only in kind 0, so the source's type is never checked for the other kinds.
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
