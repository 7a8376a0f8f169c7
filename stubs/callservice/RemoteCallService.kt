// Stand-in for the system secure service's interface (AIDL, not available here) that reports
// the data bound under an app key (call) or an account's bind id (callWithBindId). Only a
// service running in this process is reached.
package callservice

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import bind.BindResultCallback

interface RemoteCallService : IInterface {
    fun call(callback: BindResultCallback, key: String, flags: Int)

    fun callWithBindId(callback: BindResultCallback, packageName: String, type: Int, bindId: String)

    abstract class RemoteCallServiceStub : Binder(), RemoteCallService {
        override fun asBinder(): IBinder = this

        companion object {
            /**
             * A remote binder fails this cast, where generated AIDL code wraps it in a proxy.
             */
            fun asInterface(binder: IBinder): RemoteCallService = binder as RemoteCallService
        }
    }
}
