@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "DEPRECATION_ERROR")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package app.coroutine

import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.JobSupport
import kotlinx.coroutines.handleCoroutineException
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.intrinsics.startCoroutineCancellable
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.startCoroutine

/**
 * Base for a coroutine that is at the same time a job, the completion [Continuation]
 * of its own body and a [CoroutineScope].
 *
 * @param parentContext the context of the parent coroutine.
 * @param initParentJob passed on to [JobBase].
 */
abstract class AbstractCoroutine(parentContext: CoroutineContext, initParentJob: Boolean) :
    JobSupport(initParentJob), Continuation<Any?>, CoroutineScope
{
    init {
        // Runs before the context property below is set, since initializers run in declaration
        // order; the lookup is null when the parent has no job.
        this.initParentJob(parentContext[Job])
    }

    /**
     * The context of this coroutine that includes this coroutine itself.
     */
    final override val context: CoroutineContext = parentContext + this

    /**
     * The context of this scope.
     * Returns the context of this job.
     */
    final override val coroutineContext: CoroutineContext get() = context

    /**
     * The name of this coroutine as provided by [JobBase].
     */
    fun nameString(): String = super.nameString()

    final override fun handleJobException(exception: Throwable): Boolean {
        handleCoroutineException(context, exception)
        return true
    }

    override val isActive: Boolean get() = super.isActive

    /**
     * Resumes the execution of the corresponding coroutine passing a successful or failed [result] as the
     * return value of the last suspension point.
     *
     * @param result the outcome of the coroutine body.
     */
    final override fun resumeWith(result: Result<Any?>) {
        val exception = result.exceptionOrNull()
        // A failure is wrapped with its handled flag false; a success passes the raw value on.
        val state = super.makeCompletingOnce(if (exception != null) CompletedExceptionally(exception, false) else result.getOrNull())
        if (state === COMPLETING_WAITING_CHILDREN) return
        afterCompletion(state)
    }

    // Dispatches the final state to onCancelled or onSuccess.
    final override fun onCompletionInternal(state: Any?) {
        if (state is CompletedExceptionally) {
            // The handled flag is an int read through its atomic updater; any nonzero value counts
            // as handled.
            onCancelled(state.cause, state.handled)
        } else {
            onSuccess(state)
        }
    }

    // Default no-ops for subclasses to override.
    open fun onCancelled(cause: Throwable, handled: Boolean) { }

    open fun onSuccess(value: Any?) { }

    // For example "BlockingCoroutine was cancelled".
    final override fun cancellationExceptionMessage(): String = javaClass.simpleName + " was cancelled"

    /**
     * Starts this coroutine with the given code [block] on [receiver].
     * [start] selects the mode: 1 cancellable start, 2 nothing (lazy), 3 atomic start,
     * 4 runs the block right away in the current thread.
     */
    fun start(start: Int, receiver: AbstractCoroutine, block: suspend AbstractCoroutine.() -> Any?) {
        // Accepted modes are 1 to 4: 0 throws here, and anything above 4 reaches the else branch.
        if (start == 0) throw NullPointerException()
        when (start - 1) {
            0 -> block.startCoroutineCancellable(receiver, this)
            1 -> { }
            2 -> block.startCoroutine(receiver, this)
            3 -> {
                // The block is invoked with what this returns, and the result is delivered through
                // it.
                val continuation = probeCoroutineCreated(this)
                val value = try {
                    val startContext = context
                    // This coroutine's thread context is installed only for the call and is
                    // restored in finally, even if the block throws.
                    val oldState = updateThreadContext(startContext, null)
                    try {
                        @Suppress("UNCHECKED_CAST")
                        (block as Function2<AbstractCoroutine, Continuation<Any?>, Any?>).invoke(receiver, continuation)
                    } finally {
                        restoreThreadContext(startContext, oldState)
                    }
                } catch (e: Throwable) {
                    // A throw from the block completes the coroutine with failure instead of
                    // reaching the caller.
                    continuation.resumeWith(Result.failure(e))
                    return
                }
                // On COROUTINE_SUSPENDED the block resumes the continuation later itself;
                // otherwise its value completes it now.
                if (value !== COROUTINE_SUSPENDED) {
                    continuation.resumeWith(Result.success(value))
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
