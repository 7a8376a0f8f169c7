package androidx.activity

import android.os.Build
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class j_2(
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
                    componentActivity.mContextAwareHelper.b = null
                    // The view model store is cleared only for a real destroy, not a configuration
                    // change.
                    if (!componentActivity.isChangingConfigurations) {
                        componentActivity.viewModelStore.a()
                    }
                    (componentActivity.mReportFullyDrawnExecutor as o_2).a()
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
                componentActivity.lifecycle.b(this)
            }

            else -> if (event == Lifecycle.Event.ON_CREATE) {
                val i: Int = Build.VERSION.SDK_INT
                // Only on API 33 and above, at ON_CREATE, does the back dispatcher get its invoked
                // dispatcher.
                if (i >= 33) {
                    val onBackPressedDispatcher = b.mOnBackPressedDispatcher
                    val invokedDispatcher = l_2.a(source as ComponentActivity)
                    onBackPressedDispatcher.e = invokedDispatcher
                    onBackPressedDispatcher.b(onBackPressedDispatcher.g)
                }
            }
        }
    }
}
