/*
 * Wraps a Retrofit interface for the policy server's three calls: fetching a document, fetching
 * the policy version, and posting an operation record. Each wrapper forwards its arguments to the
 * matching Api method in the order that method declares them, as query parameters, headers or the
 * body. Being suspend functions returning Response, they deliver HTTP error statuses as responses
 * rather than exceptions; network failures still throw to the caller.
 */
package com.meizu.flyme.policy.sdk.api

import com.meizu.flyme.policy.sdk.bean.PolicyNewestResponse
import com.meizu.flyme.policy.sdk.bean.PolicyOperateRecordResponse
import com.meizu.flyme.policy.sdk.bean.PolicyRecordRequest
import com.meizu.flyme.policy.sdk.bean.PolicyVersionResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The policy server's requests. Every request is signed (appId, timestamp, sign) and names the
 * device (brand, model, osVersion headers).
 */
class PolicyApiService(private val service: Api) {

    /**
     * Relative paths are resolved against the base URL of the Retrofit instance that creates this
     * interface.
     */
    interface Api {
        @GET("policy")
        suspend fun getPolicy(
            @Query("appId") appId: String,
            @Query("category") category: String,
            @Query("appVersion") appVersionName: String,
            @Query("timestamp") timestamp: Long,
            @Query("sign") sign: String,
            @Query("version") version: Long,
            @Query("language") language: String,
            @Header("brand") brand: String,
            @Header("model") model: String,
            @Header("osVersion") osVersion: String
        ): Response<PolicyNewestResponse>

        /**
         * Unlike the document request, this one also sends a clientSign header.
         */
        @GET("version")
        suspend fun policyVersionInfo(
            @Query("appId") appId: String,
            @Query("sign") sign: String,
            @Query("timestamp") timestamp: Long,
            @Query("sdkVersion") sdkVersion: String,
            @Query("randomTime") randomTime: Long,
            @Header("brand") brand: String,
            @Header("model") model: String,
            @Header("osVersion") osVersion: String,
            @Header("clientSign") clientSign: String
        ): Response<PolicyVersionResponse>

        /**
         * The record goes as the request body, serialized by the Retrofit instance's converter.
         */
        @POST("record")
        suspend fun uploadOperateRecord(
            @Query("appId") appId: String,
            @Query("sign") sign: String,
            @Query("timestamp") timestamp: Long,
            @Body policyRecord: PolicyRecordRequest,
            @Header("brand") brand: String,
            @Header("model") model: String,
            @Header("osVersion") osVersion: String,
            @Header("clientSign") clientSign: String
        ): Response<PolicyOperateRecordResponse>
    }

    /** The document of a category; version 0 asks for the newest one. */
    suspend fun getPolicyUsingGET(
        appId: String, category: String, appVersionName: String, timestamp: Long, sign: String,
        version: Long, brand: String, model: String, osVersion: String, language: String
    ): Response<PolicyNewestResponse> = service.getPolicy(
        appId, category, appVersionName, timestamp, sign, version, language, brand, model, osVersion
    )

    /**
     * Forwards every argument unchanged, in the same order.
     */
    suspend fun policyVersionInfoUsingGET(
        appId: String, sign: String, timestamp: Long, sdkVersion: String, randomTime: Long,
        brand: String, model: String, osVersion: String, clientSign: String
    ): Response<PolicyVersionResponse> = service.policyVersionInfo(
        appId, sign, timestamp, sdkVersion, randomTime, brand, model, osVersion, clientSign
    )

    /**
     * Forwards every argument unchanged; the caller checks the response.
     */
    suspend fun uploadOperateRecordUsingPOST(
        appId: String, sign: String, timestamp: Long, policyRecord: PolicyRecordRequest,
        brand: String, model: String, osVersion: String, clientSign: String
    ): Response<PolicyOperateRecordResponse> = service.uploadOperateRecord(
        appId, sign, timestamp, policyRecord, brand, model, osVersion, clientSign
    )
}
