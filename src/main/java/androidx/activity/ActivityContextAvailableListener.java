/*
 * Restores saved activity-result state once an activity has a context, with kind a choosing
 * between two cases. Kind 0 takes the bundle saved under a fixed key and hands it to the
 * activity's result registry. Every other kind does nothing.
 */
package androidx.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.fragment.app.FragmentActivity;

/**
 * Runs setup once a context is available. Kind 0 is for a ComponentActivity, any other kind for a
 * FragmentActivity. The context argument itself is not used.
 */
public final class ActivityContextAvailableListener implements OnContextAvailableListener {
    public final int a;
    public final ComponentActivity b;

    /**
     * The FragmentActivity is stored as a ComponentActivity, so both kinds use the same field
     * type.
     */
    public ActivityContextAvailableListener(FragmentActivity activity, int kind) {
        this.a = kind;
        this.b = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        int i = this.a;
        ComponentActivity activity = this.b;
        switch (i) {
            case 0:
                // The activity results' state, restored as ComponentActivity restores it.
                Bundle results = activity.getSavedStateRegistry().consumeRestoredStateForKey("android:support:activity-result");
                // consumeRestoredStateForKey removes the entry, so a second call gets null. A
                // first launch with no saved state also gives null, and the registry is then left
                // untouched.
                if (results != null) {
                    activity.getActivityResultRegistry().onRestoreInstanceState(results);
                }
                return;
            default:
                // FragmentActivity restores its fragments itself; nothing public to call here.
                return;
        }
    }
}
