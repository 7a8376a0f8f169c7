/*
 * Handles binder transactions that deliver a batch of encrypted values and the key details, and
 * turns them into a DeleteInfoBean. The stub registers its descriptor in init, and onTransact then
 * unpacks each call. Code 1 carries the encrypted list and key data. Code 2 carries one string,
 * which is read and dropped. At runtime the stub must also be a DeleteMultiBinderCallback, which
 * supplies startTime, the pending request, its JSON converter and the onResult handler.
 */
package app.secure

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import android.os.RemoteException
import com.meizu.flyme.policy.sdk.bean.DeleteInfoBean
import com.meizu.flyme.policy.sdk.bean.KeyInfo
import com.meizu.flyme.policy.sdk.util.PolicySdkLogUtils
import policy.delete.DeleteMultiBinderCallback

interface EncryptMultiCallback : IInterface {
    abstract class EncryptMultiCallbackStub : Binder(), EncryptMultiCallback {
        init {
            // attachInterface lets queryLocalInterface return this object for the same descriptor,
            // so in-process callers skip marshalling.
            attachInterface(this, "com.flyme.secureservice.certification.IEncryptMultiCallback")
        }

        final override fun asBinder(): IBinder {
            return this
        }

        @Throws(RemoteException::class)
        final override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            when (code) {
                1 -> {
                    // enforceInterface throws SecurityException when the parcel's interface token
                    // differs from this descriptor.
                    data.enforceInterface("com.flyme.secureservice.certification.IEncryptMultiCallback")
                    // Reads must follow the caller's write order: list, key id, version, level,
                    // extra.
                    val encrypted = data.createStringArrayList()
                    val keyId = data.readString()
                    val keyVersion = data.readInt()
                    val keyLevel = data.readInt()
                    val extra = data.readString()
                    // The cast throws ClassCastException for any subclass that is not a
                    // DeleteMultiBinderCallback.
                    val callback = this as DeleteMultiBinderCallback
                    val currentTimeMillis = System.currentTimeMillis()
                    // Logs the elapsed milliseconds since startTime alongside the received key
                    // details.
                    PolicySdkLogUtils.d(
                        "encryptMultiCustomDeleteInfoListBySecure",
                        StringBuilder("\u8017\u65f6 ").append(currentTimeMillis - callback.startTime)
                            .append(" | encrypted = ").append(encrypted)
                            .append("  | keyId = ").append(keyId).append(" keyVersion =").append(keyVersion)
                            .append(" keyLevel=").append(keyLevel).append(" | extra = ").append(extra).toString()
                    )
                    // If either value is null no result is delivered, but the call still replies
                    // without an exception.
                    if (keyId != null && encrypted != null) {
                        val bindMap = callback.request.bindMap
                        if (bindMap != null) {
                            // Replace each bound id with the encrypted value at the same position
                            var index = 0
                            // Values are matched by the map's key iteration order. With keys a, b,
                            // c and encrypted [x, y], a becomes x, b becomes y and c keeps its old
                            // value.
                            for (key in bindMap.keys) {
                                if (index < encrypted.size) {
                                    bindMap[key] = encrypted[index]
                                }
                                index++
                            }
                        }
                        PolicySdkLogUtils.d(
                            "encryptMultiCustomDeleteInfoListBySecure",
                            StringBuilder("  encrypted groupBy= ").append(callback.request.bindMap).append(' ').toString()
                        )
                        // Version and level become decimal strings, and a null extra becomes the
                        // text "null" through toString.
                        val info = KeyInfo(keyId, keyVersion.toString(), keyLevel.toString(), extra.toString())
                        val keyInfoJson = callback.jsonConverter.toJson(info)
                        val bindIdJson = callback.jsonConverter.toJson(callback.request.bindMap)
                        val serviceId = callback.request.serviceId
                        val bean = DeleteInfoBean(serviceId, bindIdJson, keyInfoJson)
                        // onResult receives the request's service id together with the bind map
                        // and key info as JSON.
                        callback.onResult.invoke(bean)
                    }
                    reply?.writeNoException()
                    return true
                }

                2 -> {
                    data.enforceInterface("com.flyme.secureservice.certification.IEncryptMultiCallback")
                    // The string is read and discarded, so this code never reaches onResult.
                    data.readString()
                    reply?.writeNoException()
                    return true
                }

                // Answers descriptor queries with the same descriptor that init registers.
                IBinder.INTERFACE_TRANSACTION -> {
                    reply?.writeString("com.flyme.secureservice.certification.IEncryptMultiCallback")
                    return true
                }

                else -> return super.onTransact(code, data, reply, flags)
            }
        }

    }
}
