package androidx.activity

import androidx.fragment.app.o0_2

class a0_2(
    @JvmField
    val b: OnBackPressedDispatcher,
    @JvmField
    val a: o0_2
) : Cancellable {

    override fun cancel() {
        this.b.b.remove(this.a)
        val callback: o0_2 = this.a
        // Clears the dispatcher's current callback only when it is this one; others stay.
        if (this.b.c == callback) {
            this.b.c = null
        }
        callback.b.remove(this)
        val cancelCallback: Function0<*>? = callback.c
        cancelCallback?.invoke()
        callback.c = null
    }
}
