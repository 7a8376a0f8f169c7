package app.coroutine

import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.CoroutineContext

class BlockingCoroutine(
    parentContext: CoroutineContext,
    val blockedThread: Thread,
    val eventLoop: EventLoopBase?
) : AbstractCoroutine(parentContext, true)
{
    override fun unpark(value: Any?) {
        // Wake the blocked thread unless this already runs on it.
        val thread = Thread.currentThread()
        // Calling unpark on the current thread would leave a permit, making its next park return
        // at once.
        if (thread != blockedThread) {
            LockSupport.unpark(blockedThread)
        }
    }
}
