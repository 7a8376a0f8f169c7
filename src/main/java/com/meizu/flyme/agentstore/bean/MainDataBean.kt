/*
 * Gson model of a main-page response: agent records, navigation entries and a nullable more flag.
 */
package com.meizu.flyme.agentstore.bean

import com.google.gson.annotations.SerializedName

data class MainDataBean(
    @SerializedName("records") var datas: ArrayList<AgentItemBean>,
    @SerializedName("nav") var navList: ArrayList<NavDataBean>,
    @SerializedName("more") var hasMore: Boolean?
)
