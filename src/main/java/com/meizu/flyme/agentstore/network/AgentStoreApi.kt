/*
 * Retrofit interface; RequestManager builds its implementation and forwards every call to it. Each
 * method is a suspend call returning Response, so an HTTP error status arrives as a non-successful
 * Response rather than an exception. The BaseResponse body may also be null. The paged lists take
 * start and num query parameters.
 */
package com.meizu.flyme.agentstore.network

import com.meizu.flyme.agentstore.bean.AgentAddedDataBean
import com.meizu.flyme.agentstore.bean.AgentAddedIdsBean
import com.meizu.flyme.agentstore.bean.BaseResponse
import com.meizu.flyme.agentstore.bean.CategoryDataBean
import com.meizu.flyme.agentstore.bean.InspirationDataBean
import com.meizu.flyme.agentstore.bean.InspirationHomeDataBean
import com.meizu.flyme.agentstore.bean.InspirationTextDataBean
import com.meizu.flyme.agentstore.bean.MainDataBean
import com.meizu.flyme.agentstore.bean.MyBuilderAgentBean
import com.meizu.flyme.agentstore.bean.SearchDataBean
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The agent-store API, relative to the base URL. Category and inspiration pages take the url the
 * server gave in its navigation; the signed-in calls send the account token in the "token" header.
 */
interface AgentStoreApi {
    @GET("main/index")
    suspend fun getMainData(@Query("start") start: Int, @Query("num") num: Int): Response<BaseResponse<MainDataBean>?>

    @GET
    suspend fun getDiscoverPageData(@Url url: String, @Query("start") start: Int, @Query("num") num: Int): Response<BaseResponse<CategoryDataBean>?>

    /**
     * FormUrlEncoded sends id in the request body, while the token travels in a header rather than
     * in the form.
     */
    @FormUrlEncoded
    @POST("oauth/install/add")
    suspend fun addAgent(@Field("id") id: Long, @Header("token") token: String): Response<BaseResponse<String>?>

    @GET
    suspend fun getInspirationData(@Url url: String, @Query("start") start: Int, @Query("num") num: Int): Response<BaseResponse<InspirationDataBean>?>

    @GET("muse/recommend")
    suspend fun getInspirationHomeData(@Query("start") start: Int, @Query("num") num: Int): Response<BaseResponse<InspirationHomeDataBean>?>

    @GET
    suspend fun getInspirationTextData(@Url url: String, @Query("start") start: Int, @Query("num") num: Int): Response<BaseResponse<InspirationTextDataBean>?>

    /**
     * Retrofit URL-encodes the keyword, and this call takes no paging parameters.
     */
    @GET("search")
    suspend fun getSearchDataList(@Query("keyword") query: String): Response<BaseResponse<SearchDataBean>?>

    /**
     * start is a Long here, unlike the Int offsets of the other paged calls.
     */
    @GET("oauth/install/list")
    suspend fun getAddedAgentsDataList(@Query("start") start: Long, @Query("num") num: Int, @Header("token") token: String): Response<BaseResponse<AgentAddedDataBean>?>

    /**
     * Retrofit repeats an Iterable field once per element, so ids [3, 7] is sent as ids=3&ids=7.
     */
    @FormUrlEncoded
    @POST("oauth/install/remove")
    suspend fun removeAgent(@Field("ids") ids: List<Long>, @Header("token") token: String): Response<BaseResponse<String>?>

    /**
     * top is sent as a form field; SetTopSelectedAction passes 1 to pin and 0 to unpin.
     */
    @FormUrlEncoded
    @POST("oauth/install/top")
    suspend fun setTop(@Field("ids") ids: List<Long>, @Field("top") top: Int, @Header("token") token: String): Response<BaseResponse<String>?>

    @GET("agent/mine")
    suspend fun getMyBuilderAgentsDataList(@Query("start") start: Int, @Query("num") num: Int, @Header("token") token: String): Response<BaseResponse<MyBuilderAgentBean>?>

    @GET("oauth/install/ids")
    suspend fun getAddedAgentsIds(@Header("token") token: String): Response<BaseResponse<AgentAddedIdsBean>?>
}
