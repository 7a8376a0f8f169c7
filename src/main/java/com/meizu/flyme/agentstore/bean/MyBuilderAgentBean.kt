/*
 * Gson model of created agents, read from the JSON key agents, plus a nullable more flag.
 */
package com.meizu.flyme.agentstore.bean

import com.google.gson.annotations.SerializedName

data class MyBuilderAgentBean(//我的创建
    @SerializedName("agents") var normalData: ArrayList<MyBuilderItemBean>,
    @SerializedName("more") var hasMore: Boolean?
)
