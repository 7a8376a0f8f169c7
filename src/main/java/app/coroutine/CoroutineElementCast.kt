package app.coroutine

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement
import kotlin.jvm.internal.Lambda

/**
 * Returns the given context element if it is a [ThreadContextElement], otherwise null.
 */
class CoroutineElementCast(arity: Int) : Lambda<ThreadContextElement<*>?>(arity),
    Function1<CoroutineContext.Element, ThreadContextElement<*>?>
{
    /**
     * as? turns any other element into null instead of throwing.
     */
    override fun invoke(it: CoroutineContext.Element): ThreadContextElement<*>? = it as? ThreadContextElement<*>

    companion object {
        /**
         * A single stateless instance, exposed to Java as a static field.
         */
        @JvmField
        val INSTANCE = CoroutineElementCast(1)
    }
}
