/*
 * Reacts to the lifecycle events of activity b, with a fixed kind a choosing one of four
 * behaviours. Kind 0 releases the available context and, on a real destroy, the view models. Kind
 * 1 cancels queued input events on stop. Kind 2 makes sure a view model store exists, then
 * unregisters itself so it acts only once. Any other kind connects the platform back dispatcher at
 * creation.
 */
package androidx.activity

import android.os.Build
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class ActivityLifecycleObserver(
    @JvmField
    val b: ComponentActivity,
    @JvmField
    val a: Int
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        var view: View? = null
        when (a) {
            0 -> {
                val componentActivity = b
                if (event == Lifecycle.Event.ON_DESTROY) {
                    // The available context is cleared on every destroy, including one caused by a
                    // configuration change.
                    componentActivity.mContextAwareHelper.clearAvailableContext()
                    // The view model store is cleared only for a real destroy, not a configuration
                    // change.
                    if (!componentActivity.isChangingConfigurations) {
                        componentActivity.viewModelStore.clear()
                    }
                }
            }

            1 -> {
                val componentActivity = b
                if (event == Lifecycle.Event.ON_STOP) {
                    val window = componentActivity.window
                    if (window != null) {
                        view = window.peekDecorView()
                    }
                    // peekDecorView gives null before the decor view exists, so nothing is
                    // cancelled then.
                    if (view != null) {
                        view.cancelPendingInputEvents()
                    }
                }
            }

            2 -> {
                val componentActivity = b
                // Acts on whichever event arrives, since no event is checked here.
                componentActivity.ensureViewModelStore()
                // Because the observer removes itself after the first event, ensureViewModelStore
                // runs once per registration.
                componentActivity.lifecycle.removeObserver(this)
            }

            else -> if (event == Lifecycle.Event.ON_CREATE) {
                val i: Int = Build.VERSION.SDK_INT
                // Only on API 33 and above, at ON_CREATE, the back callback goes to the invoked
                // dispatcher.
                if (i >= 33) {
                    val onBackPressedDispatcher = b.onBackPressedDispatcher
                    // source must be a ComponentActivity for this cast to succeed. Back from the
                    // platform dispatcher is forwarded to b's OnBackPressedDispatcher, registered
                    // at priority 0, the default.
                    val invokedDispatcher = (source as ComponentActivity).onBackInvokedDispatcher
                    invokedDispatcher.registerOnBackInvokedCallback(0) { onBackPressedDispatcher.onBackPressed() }
                }
            }
        }
    }
}
