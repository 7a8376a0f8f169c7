/*
 * Cancelling removes callback a from dispatcher b's list and detaches this handle from the
 * callback, which ends that registration.
 */
package androidx.activity

class BackCallbackCancellable(
    @JvmField
    val b: OnBackPressedDispatcher,
    @JvmField
    val a: OnBackPressedCallback
) : Cancellable {

    override fun cancel() {
        this.b.mOnBackPressedCallbacks.remove(this.a)
        val callback: OnBackPressedCallback = this.a
        callback.removeCancellable(this)
    }
}
