// Stand-in for the system secure service's callback interface (AIDL, not available here) that
// returns the data bound to an app or an account, with the key protecting it.
package bind

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import com.flyme.secureservice.policy.IPolicyBindResult

interface BindResultCallback : IInterface {
    fun onCancel()

    fun onResults(results: MutableList<IPolicyBindResult>, keyId: String, keyVersion: Int, keyLevel: Int, extra: String?)

    /**
     * Unlike a generated AIDL Stub, this has no onTransact, so only in-process calls arrive.
     */
    abstract class Stub : Binder(), BindResultCallback {
        override fun asBinder(): IBinder = this
    }
}
