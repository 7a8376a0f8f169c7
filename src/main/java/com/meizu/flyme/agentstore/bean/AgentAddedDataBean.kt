/*
 * Gson fills this from a paged reply of added agents, split into pinned tops and regular agents.
 */
package com.meizu.flyme.agentstore.bean

import java.util.ArrayList

import com.google.gson.annotations.SerializedName

data class AgentAddedDataBean(
    @SerializedName(value = "tops")
    var topData: ArrayList<AgentItemBean>,
    @SerializedName(value = "agents")
    var normalData: ArrayList<AgentItemBean>,
    @SerializedName(value = "more")
    var hasMore: Boolean?
)
