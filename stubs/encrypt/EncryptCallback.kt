// Stand-in for the system secure service's callback interface (AIDL, not available here) that
// returns one encrypted id with the key used.
package encrypt

import android.os.Binder
import android.os.IBinder
import android.os.IInterface

interface EncryptCallback : IInterface {
    fun buildDeleteInfo(infoData: ByteArray?, keyId: String?, keyVersion: Int, keyLevel: Int, extra: String?)

    abstract class Stub : Binder(), EncryptCallback {
        override fun asBinder(): IBinder = this
    }
}
