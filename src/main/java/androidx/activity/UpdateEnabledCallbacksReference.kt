/*
 * A zero-argument function object bound to an OnBackPressedDispatcher receiver. It carries
 * FunctionReferenceImpl metadata: arity 0, plus the name and JVM signature of
 * updateEnabledCallbacks. invoke casts the stored receiver back to the dispatcher and calls
 * hasEnabledCallbacks, whichever value a holds.
 */
package androidx.activity

import kotlin.jvm.internal.FunctionReferenceImpl

/** Bound reference to [OnBackPressedDispatcher.updateEnabledCallbacks]. */
class UpdateEnabledCallbacksReference(
    @JvmField
    val a: Int,
    receiver1: OnBackPressedDispatcher
) : FunctionReferenceImpl(
    0,
    receiver1,
    OnBackPressedDispatcher::class.java,
    "updateEnabledCallbacks",
    "updateEnabledCallbacks()V",
    0
), Function0<Any?> {

    override fun invoke() {
        // Both branches call updateEnabledCallbacks on the receiver, so the value of a never
        // changes what runs.
        when (this.a) {
            0 -> (this.receiver as OnBackPressedDispatcher).hasEnabledCallbacks()

            else -> (this.receiver as OnBackPressedDispatcher).hasEnabledCallbacks()
        }
    }
}
