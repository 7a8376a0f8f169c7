/*
 * Gson maps one page of category records plus a nullable more flag for paging.
 */
package com.meizu.flyme.agentstore.bean

import java.util.ArrayList

import com.google.gson.annotations.SerializedName

data class CategoryDataBean(
    @SerializedName(value = "records")
    var datas: ArrayList<AgentItemBean>,
    @SerializedName(value = "more")
    var hasMore: Boolean?

)
