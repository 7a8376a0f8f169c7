/*
 * Holds one entry's type, image, title, prompt, agent name and agent icon URL; Gson fills id from
 * the JSON key "agentId".
 */
package com.meizu.flyme.agentstore.bean

import com.meizu.flyme.agentstore.utils.OpenDataClass

import com.google.gson.annotations.SerializedName

@OpenDataClass
data class InspirationAgentItemDataBean(@field:SerializedName("agentId") var id:Long?, var type: Int?, var img:String?, var title:String?,
                                        var prompt:String?, var agentName:String?, var agentIconUrl:String?) {
}
