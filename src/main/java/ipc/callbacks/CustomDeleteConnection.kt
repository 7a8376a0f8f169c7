/*
 * Once the remote delete service is bound, sends one delete request per bean, in list order. Each
 * request carries the bean's bindIdValue as UTF-8 bytes and a CustomDeleteCallback built from
 * startTime, that bean, a new Gson and the caller's DeleteCallback. Disconnection does nothing.
 */
package ipc.callbacks

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.meizu.flyme.policy.sdk.DeleteCallback
import com.meizu.flyme.policy.sdk.bean.CustomDeleteInfoBean
import policy.delete.CustomDeleteCallback
import app.secure.RemoteDeleteService
import com.google.gson.Gson

class CustomDeleteConnection(
    val beans: ArrayList<CustomDeleteInfoBean>, val startTime: Long,
    val callback: DeleteCallback
) : ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, service: IBinder) {
        RemoteDeleteService.RemoteDeleteServiceStub.asInterface(service).apply {
            beans.forEach {
                delete(
                    it.bindIdValue.toByteArray(Charsets.UTF_8),
                    CustomDeleteCallback(startTime, it, Gson(), callback)
                )
            }
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
    }
}
