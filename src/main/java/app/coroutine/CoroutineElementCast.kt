package app.coroutine

import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda

/**
 * Returns the given context element if it is a [TargetContextElement], otherwise null.
 */
class CoroutineElementCast(arity: Int) : Lambda<TargetContextElement?>(arity),
    Function1<CoroutineContext.Element, TargetContextElement?>
{
    /**
     * as? turns any other element into null instead of throwing.
     */
    override fun invoke(it: CoroutineContext.Element): TargetContextElement? = it as? TargetContextElement

    companion object {
        /**
         * A single stateless instance, exposed to Java as a static field.
         */
        @JvmField
        val INSTANCE = CoroutineElementCast(1)
    }
}
