package policy.delete

import app.secure.EncryptMultiCallback
import com.google.gson.Gson
import com.meizu.flyme.policy.sdk.bean.DeleteInfoBean
import com.meizu.flyme.policy.sdk.bean.DeleteInfoEncryptMultiBean

/**
 * Receives the encrypted ids of [request] from the secure service (see
 * EncryptMultiCallback.EncryptMultiCallbackStub) and hands on their delete info.
 */
class DeleteMultiBinderCallback(
    val startTime: Long,
    val request: DeleteInfoEncryptMultiBean,
    val jsonConverter: Gson,
    val onResult: (DeleteInfoBean) -> Unit
) : EncryptMultiCallback.EncryptMultiCallbackStub()
