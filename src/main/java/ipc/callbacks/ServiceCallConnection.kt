/*
 * On connection, makes a single call to the remote call service with key and flags, handing
 * timestamp and the string callback to a CommonDeleteCallback that receives the result;
 * disconnection is ignored.
 */
package ipc.callbacks

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import callservice.RemoteCallService
import policy.delete.CommonDeleteCallback

class ServiceCallConnection(
    val key: String,
    val flags: Int, val timestamp: Long, val callback: (String) -> Unit
) :
    ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, service: IBinder) {
        RemoteCallService.RemoteCallServiceStub.asInterface(service)
            .call(CommonDeleteCallback(timestamp, callback), key, flags)
    }

    override fun onServiceDisconnected(name: ComponentName?) {
    }
}
