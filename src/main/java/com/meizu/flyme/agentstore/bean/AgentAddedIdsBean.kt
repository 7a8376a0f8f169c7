/*
 * Gson reads the ids array of added agents into a mutable list.
 */
package com.meizu.flyme.agentstore.bean

import java.util.ArrayList

import com.google.gson.annotations.SerializedName

data class AgentAddedIdsBean(
    @SerializedName(value = "ids")
    var datas: ArrayList<Long>
)
