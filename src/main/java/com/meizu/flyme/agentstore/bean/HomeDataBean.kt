/*
 * Gson fills this home page response: "records" become agent items, "categoryNav" becomes
 * categories, "more" becomes hasMore.
 */
package com.meizu.flyme.agentstore.bean

import com.google.gson.annotations.SerializedName

data class HomeDataBean(@field:SerializedName("records") var datas: ArrayList<AgentItemBean>,
                        @field:SerializedName("categoryNav") var categoryDatas: ArrayList<CategoryItemBean>,
                        @field:SerializedName("more") var hasMore: Boolean?)
