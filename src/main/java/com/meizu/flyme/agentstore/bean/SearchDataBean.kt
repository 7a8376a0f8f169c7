/*
 * Maps a JSON records array of AgentItemBean entries onto datas.
 */
package com.meizu.flyme.agentstore.bean

import com.google.gson.annotations.SerializedName

data class SearchDataBean constructor(
        @SerializedName("records")
        var datas: ArrayList<AgentItemBean>
)
