/*
 * Ties a coroutine to a thread: once it completes, the thread in blockedThread is unparked so that
 * it can go on.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package app.coroutine

import kotlinx.coroutines.EventLoop

import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.CoroutineContext

class BlockingCoroutine(
    parentContext: CoroutineContext,
    val blockedThread: Thread,
    val eventLoop: EventLoop?
) : AbstractCoroutine(parentContext, true)
{
    /**
     * resumeWith calls this with the final state, unless it is still waiting for children; the
     * state itself is not used here.
     */
    override fun afterCompletion(value: Any?) {
        // Wake the blocked thread unless this already runs on it.
        val thread = Thread.currentThread()
        if (thread != blockedThread) {
            // If blockedThread is not parked yet, unpark leaves it a permit, so its next park
            // returns at once.
            LockSupport.unpark(blockedThread)
        }
    }
}
