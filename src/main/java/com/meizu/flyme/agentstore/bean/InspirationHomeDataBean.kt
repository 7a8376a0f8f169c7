package com.meizu.flyme.agentstore.bean

import com.google.gson.annotations.SerializedName

//灵感首页
data class InspirationHomeDataBean(
    @SerializedName("records")
    var datas: ArrayList<InspirationAgentHomeItemBean>,
    @SerializedName("categoryNav")
    var categoryDatas: ArrayList<CategoryItemBean>,
    @SerializedName("more") var hasMore: Boolean?
)
