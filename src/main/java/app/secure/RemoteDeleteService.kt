/*
 * Declares a Binder interface with a server half and a client half. Stub registers itself under
 * DESCRIPTOR. asInterface returns the registered local object when the binder lives in this
 * process, and otherwise wraps the binder in Proxy. Proxy marshals each call into a Parcel headed
 * by the interface token, using transaction code 1 for delete and 2 for deleteMulti. The
 * callback's binder is written after the arguments.
 */
package app.secure

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import encrypt.EncryptCallback

/**
 * Binder interface of the secure service that encrypts the ids of data to delete: one id
 * ([delete], answered through EncryptCallback) or several ([deleteMulti], answered through
 * EncryptMultiCallback).
 */
interface RemoteDeleteService : IInterface {
    fun delete(data: ByteArray, callback: EncryptCallback)
    fun deleteMulti(data: List<String>, callback: EncryptMultiCallback)

    abstract class RemoteDeleteServiceStub : Binder(), RemoteDeleteService {
        init {
            // Registering here is what lets queryLocalInterface in asInterface find this object
            // and skip Proxy when caller and service share a process.
            attachInterface(this, DESCRIPTOR)
        }

        override fun asBinder(): IBinder = this

        companion object {
            const val DESCRIPTOR = "com.flyme.secureservice.certification.IRemoteDeleteService"

            /** The service itself when it runs in this process, else a proxy to it. */
            fun asInterface(binder: IBinder): RemoteDeleteService =
                binder.queryLocalInterface(DESCRIPTOR) as? RemoteDeleteService ?: Proxy(binder)
        }
    }

    private class Proxy(private val remote: IBinder) : RemoteDeleteService {
        override fun asBinder(): IBinder = remote

        override fun delete(data: ByteArray, callback: EncryptCallback) {
            call(1) {
                it.writeByteArray(data)
                it.writeStrongBinder(callback.asBinder())
            }
        }

        override fun deleteMulti(data: List<String>, callback: EncryptMultiCallback) {
            call(2) {
                it.writeStringList(data)
                it.writeStrongBinder(callback.asBinder())
            }
        }

        /**
         * transact runs with flags 0, not one-way, so it blocks until the remote side returns.
         * readException rethrows any exception the service wrote into the reply. Both parcels are
         * recycled even when transact or readException throws.
         */
        private fun call(code: Int, write: (Parcel) -> Unit) {
            val data = Parcel.obtain()
            val reply = Parcel.obtain()
            try {
                data.writeInterfaceToken(RemoteDeleteServiceStub.DESCRIPTOR)
                write(data)
                remote.transact(code, data, reply, 0)
                reply.readException()
            } finally {
                reply.recycle()
                data.recycle()
            }
        }
    }
}
