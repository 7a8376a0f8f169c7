/*
 * Once bound to the remote delete service, issues one deleteMulti per bean. Each call pairs a list
 * of strings with a DeleteMultiBinderCallback built from startTime, that bean, a new Gson and the
 * caller's callback.
 */
package ipc.callbacks

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.meizu.flyme.policy.sdk.DeleteCallback
import com.meizu.flyme.policy.sdk.bean.DeleteInfoEncryptMultiBean
import policy.delete.DeleteMultiBinderCallback
import app.secure.RemoteDeleteService
import com.google.gson.Gson

class EncryptMultiDeleteConnection(
    val beans: ArrayList<DeleteInfoEncryptMultiBean>, val startTime: Long,
    val callback: DeleteCallback
) :
    ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, service: IBinder) {
        RemoteDeleteService.RemoteDeleteServiceStub.asInterface(service).apply {
            beans.forEach {
                // A bean with a null bindMap still gets a request, with an empty list; map keys
                // are dropped and only values are sent, in the map's iteration order.
                var rawString: List<String> = listOf()
                it.bindMap?.run {
                    rawString = this.values.toList()
                }
                deleteMulti(rawString, DeleteMultiBinderCallback(startTime, it, Gson(), callback))
            }
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
    }
}
