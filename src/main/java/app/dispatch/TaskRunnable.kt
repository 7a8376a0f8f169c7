package app.dispatch

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.view.View

import androidx.fragment.app.f_2
import androidx.fragment.app.g_2
import androidx.fragment.app.k_2
import androidx.fragment.app.m1_2
import androidx.fragment.app.u1_2
import androidx.fragment.app.w1_2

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
                val holder = first as p_2
                val listener = second as com.meizu.update.b_2
                val executor = third as ThreadPoolExecutor
                try {
                    val localProvider =
                        u5.a_2.f(holder.a)
                            ?: throw RuntimeException(
                                "EmojiCompat font provider not available on this device.",
                            )
                    val builder = localProvider.a as v_2
                    // The executor is assigned while holding builder.d's monitor, and before the
                    // load below is started.
                    synchronized(builder.d) { builder.f = executor }
                    localProvider.a.a(
                        o_2(listener, executor),
                    )
                } catch (t: Throwable) {
                    // Any failure, including a missing font provider, goes to the listener. The
                    // executor passed in is then shut down, so it must not be shared with other
                    // work.
                    listener.k(t)
                    executor.shutdown()
                }
            }

            1 -> {
                @Suppress("UNCHECKED_CAST")
                val awaitingContainerChanges = first as MutableList<Any?>
                val operation = second as u1_2
                val mgr = third as k_2
                // Acts only while the operation is still waiting. If it was already removed, or
                // this runs twice, nothing happens.
                if (awaitingContainerChanges.contains(operation)) {
                    awaitingContainerChanges.remove(operation as Any)
                    k_2.m(operation)
                }
            }

            2 -> {
                val impl = first as m1_2
                val epicenterView = second as View
                val lastInEpicenterRect = third as Rect
                m1_2.g(epicenterView, lastInEpicenterRect)
            }

            3 -> {
                val container: w1_2 = first as k_2
                val animatingView = second as View
                val animationInfo: g_2 = third as f_2

                // The view transition is ended before animationInfo.a() is called.
                container.a.endViewTransition(animatingView)
                animationInfo.a()
            }

            4 -> MzPushMessageReceiver.a(
                first as MzPushMessageReceiver,
                second as Context,
                third as Intent,
            )

            else -> PAGView.a(
                first as PAGView,
                second as String?,
                third as PAGFile.LoadListener,
            )
        }
    }
}
