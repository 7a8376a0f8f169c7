/*
 * Gson model of one text prompt; JSON agentName fills author and agentIconUrl fills image, while
 * other keys match the field names.
 */
package com.meizu.flyme.agentstore.bean

import com.google.gson.annotations.SerializedName

data class InspirationTextBean(
    @SerializedName("agentId")//模型id
    var id: Long?,
    @SerializedName("agentName")//模型名称
    var author: String?,
    var shareUser: String?,
    var prompt: String?,//提示词
    var title: String?,//提示词名称
    @SerializedName("agentIconUrl")//图标url
    var image: String?,
    var type : Int?,
)
