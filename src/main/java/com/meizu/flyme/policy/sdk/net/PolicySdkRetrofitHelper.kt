/*
 * Keeps one lazily built Retrofit API service for the policy server, tied to the base URL that
 * init reads from the manifest. Callers must run init before getApiService. Both methods are
 * synchronized on the object, so a URL change and a rebuild cannot interleave.
 */
package com.meizu.flyme.policy.sdk.net

import android.content.Context
import android.content.pm.PackageManager
import com.meizu.flyme.policy.sdk.api.PolicyApiService
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The Retrofit service of the policy server. Its base URL is the app's manifest meta-data
 * [BASE_URL_KEY], read by [init].
 */
object PolicySdkRetrofitHelper {
    const val BASE_URL_KEY = "com.meizu.flyme.policy.sdk.BASE_URL"

    private var baseUrl = ""
    private var apiService: PolicyApiService.Api? = null

    @Synchronized
    fun init(context: Context) {
        val metaData = context.applicationInfo.metaData
            ?: context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData
        val url = metaData?.getString(BASE_URL_KEY).orEmpty()
        // Drops the cached service only when the URL changed, so the next getApiService builds one
        // for the new server.
        if (url != baseUrl) {
            baseUrl = url
            apiService = null
        }
    }

    /** Throws IllegalStateException when no base URL is set. */
    @Synchronized
    fun getApiService(): PolicyApiService.Api {
        check(baseUrl.isNotEmpty()) { "no policy server: set meta-data $BASE_URL_KEY" }
        // Retrofit rejects a base URL without a trailing slash, so one is added: "x/api" becomes
        // "x/api/".
        return apiService ?: Retrofit.Builder()
            .baseUrl(if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/")
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(PolicyApiService.Api::class.java)
            .also { apiService = it }
    }
}
