/*
 * Gson-mapped page of inspiration agent records, with a nullable more-pages flag.
 */
package com.meizu.flyme.agentstore.bean

import com.google.gson.annotations.SerializedName

data class InspirationDataBean(
    @SerializedName("records")
    var datas: ArrayList<InspirationAgentItemDataBean>,
    @SerializedName("more") var hasMore: Boolean?
)
