package app.dispatch

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.FragmentTransitionImpl

import com.meizu.cloud.pushsdk.MzPushMessageReceiver

import java.util.concurrent.ThreadPoolExecutor

import org.libpag.PAGFile
import org.libpag.PAGView

/**
 * Each kind expects its own argument types in first, second and third. A mismatch only shows as a
 * ClassCastException when run() is called, not at construction.
 */
class TaskRunnable(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val holder = first as Context
                val listener = second as InitCallback
                val executor = third as ThreadPoolExecutor
                try {
                    // The emoji font library (emoji2) is not in the build, so its font provider
                    // and metadata loader are never available here.
                    throw RuntimeException(
                        "EmojiCompat font provider not available on this device.",
                    )
                } catch (t: Throwable) {
                    // Any failure, including a missing font provider, goes to the listener. The
                    // executor passed in is then shut down, so it must not be shared with other
                    // work.
                    listener.onFailed(t)
                    executor.shutdown()
                }
            }

            1 -> {
                @Suppress("UNCHECKED_CAST")
                val awaitingContainerChanges = first as MutableList<Any?>
                val operation = second
                // The container change itself (the operation's final state applied to its view)
                // is internal to the fragment library.
                // Acts only while the operation is still waiting. If it was already removed, or
                // this runs twice, nothing happens.
                if (awaitingContainerChanges.contains(operation)) {
                    awaitingContainerChanges.remove(operation as Any)
                }
            }

            2 -> {
                val impl = first as FragmentTransitionImpl
                val epicenterView = second as View
                val lastInEpicenterRect = third as Rect
                val location = IntArray(2)
                epicenterView.getLocationOnScreen(location)
                lastInEpicenterRect.set(location[0], location[1], location[0] + epicenterView.width, location[1] + epicenterView.height)
            }

            3 -> {
                val container = first as ViewGroup
                val animatingView = second as View
                // Completing the animation info afterwards is internal to the fragment library.
                container.endViewTransition(animatingView)
            }

            4 -> (first as MzPushMessageReceiver).onReceive(
                second as Context,
                third as Intent,
            )

            else -> (first as PAGView).setPathAsync(
                second as String?,
                third as PAGFile.LoadListener,
            )
        }
    }
}
