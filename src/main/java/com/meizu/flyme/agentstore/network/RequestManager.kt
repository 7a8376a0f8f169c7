/*
 * Process-wide singleton, reached through instance or getInstance, that forwards each suspend call
 * to a Retrofit service. Every call goes through api() first. api() rereads the base URL each time
 * and rebuilds the OkHttp client and the service only when the URL differs from the cached one.
 */
package com.meizu.flyme.agentstore.network

import android.content.pm.PackageManager
import com.meizu.flyme.agentstore.utils.AppUtils
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * The app's one client of the agent-store server. The base URL is the manifest meta-data
 * [BASE_URL_KEY]; the service is built again when that setting changes.
 */
class RequestManager private constructor() {
    private var baseUrl: String? = null
    private var api: AgentStoreApi? = null

    /**
     * Synchronized so that concurrent callers cannot build two services or see baseUrl and api out
     * of step.
     */
    @Synchronized
    private fun api(): AgentStoreApi {
        // Throws NullPointerException if AppUtils has no context yet or the meta-data key is
        // absent.
        val context = AppUtils.appContext!!
        val url = context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData.getString(BASE_URL_KEY)!!
        // On the first call baseUrl is null, so any URL differs and the service is built.
        if (url != baseUrl) {
            val client = OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build()
            // Retrofit rejects a base URL whose path does not end in a slash, so the meta-data
            // value must end with /.
            api = Retrofit.Builder()
                .baseUrl(url)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(AgentStoreApi::class.java)
            // Stored only after create succeeds, so a failed build is tried again on the next
            // call.
            baseUrl = url
        }
        return api!!
    }

    suspend fun getMainData(start: Int, num: Int) = api().getMainData(start, num)

    suspend fun getDiscoverPageData(url: String, start: Int, num: Int) = api().getDiscoverPageData(url, start, num)

    suspend fun addAgent(id: Long, token: String) = api().addAgent(id, token)

    suspend fun getInspirationData(url: String, start: Int, num: Int) = api().getInspirationData(url, start, num)

    suspend fun getInspirationHomeData(start: Int, num: Int) = api().getInspirationHomeData(start, num)

    suspend fun getInspirationTextData(url: String, start: Int, num: Int) = api().getInspirationTextData(url, start, num)

    suspend fun getSearchDataList(query: String) = api().getSearchDataList(query)

    suspend fun getAddedAgentsDataList(start: Long, num: Int, token: String) = api().getAddedAgentsDataList(start, num, token)

    suspend fun removeAgent(ids: ArrayList<Long>, token: String) = api().removeAgent(ids, token)

    suspend fun setTop(ids: ArrayList<Long>, top: Int, token: String) = api().setTop(ids, top, token)

    suspend fun getMyBuilderAgentsDataList(start: Int, num: Int, token: String) = api().getMyBuilderAgentsDataList(start, num, token)

    suspend fun getAddedAgentsIds(token: String) = api().getAddedAgentsIds(token)

    companion object {
        const val BASE_URL_KEY = "com.meizu.flyme.agentstore.API_BASE_URL"

        // @JvmField exposes instance to Java as a static field, and getInstance returns the same
        // object.
        @JvmField
        val instance = RequestManager()

        fun getInstance() = instance
    }
}
