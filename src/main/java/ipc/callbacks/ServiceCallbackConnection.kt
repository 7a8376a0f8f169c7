/*
 * Once the remote call service is bound, issues a single callWithBindId carrying packageName, type
 * and bindId. A PrivateDeleteCallback that wraps startTime and the caller's BindCallbackProxy
 * receives the outcome. Disconnection is ignored, so nothing is cleared or retried when the
 * binding drops.
 */
package ipc.callbacks

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import callservice.RemoteCallService
import com.meizu.flyme.policy.sdk.BindCallbackProxy
import policy.delete.PrivateDeleteCallback

class ServiceCallbackConnection(
    val packageName: String,
    val type: Int, val bindId: String,
    val startTime: Long, val callback: BindCallbackProxy
) :
    ServiceConnection {
    /**
     * startTime is given only to PrivateDeleteCallback, not to the service. packageName, type and
     * bindId are passed through unchanged.
     */
    override fun onServiceConnected(name: ComponentName?, service: IBinder) {
        RemoteCallService.RemoteCallServiceStub.asInterface(service)
            .callWithBindId(
                PrivateDeleteCallback(startTime, callback),
                packageName,
                type,
                bindId
            )
    }

    override fun onServiceDisconnected(name: ComponentName?) {
    }
}
