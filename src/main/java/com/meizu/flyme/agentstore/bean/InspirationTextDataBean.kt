/*
 * Gson model of one page of text prompts, plus a nullable more flag.
 */
package com.meizu.flyme.agentstore.bean

import com.google.gson.annotations.SerializedName

data class InspirationTextDataBean(
    @SerializedName("records") var datas: ArrayList<InspirationTextBean>,
    @SerializedName("more") var hasMore: Boolean?
)
