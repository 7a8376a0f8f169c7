/*
 * Runs a caller-supplied Retrofit call on the IO dispatcher and unwraps the BaseResponse envelope,
 * turning an HTTP failure into ServerException and a failed envelope into APIException before
 * handing back data.
 */
package com.meizu.flyme.agentstore.data

import android.util.Log
import com.meizu.flyme.agentstore.bean.BaseResponse
import com.meizu.flyme.agentstore.network.APIException
import com.meizu.flyme.agentstore.network.ServerException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

open class RemoteDataSource {

    val log_tag = "RemoteDataSource"

    suspend fun <T> requestResponse(requestCall: suspend () -> Response<BaseResponse<T>?>?): T? {
        // Run the request on the IO dispatcher
        val response = withContext(Dispatchers.IO) {
            requestCall.invoke()
        }
        /**
         * 没有获取结果
         * */
        response.takeIf {
            // The HTTP status is checked before the body, so a 500 throws ServerException(500,
            // message) even when an error body exists; a null response passes both checks and
            // yields null.
            it?.isSuccessful == false
        }?.let {
            Log.w(log_tag, "requestResponse not success")
            throw ServerException(it.code(), it.message())
        }
        /**
         * 异常
         * */
        response.takeIf {
            it?.body()?.isFailed() == true
        }?.let {
            Log.w(log_tag, "requestResponse failed!")
            throw APIException(it.body()?.code, it.body()?.errorMsg)
        }
        return response?.body()?.data
    }

}
