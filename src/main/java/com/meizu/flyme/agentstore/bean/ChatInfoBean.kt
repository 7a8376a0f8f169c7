package com.meizu.flyme.agentstore.bean

import com.meizu.flyme.agentstore.utils.OpenDataClass
import com.google.gson.annotations.SerializedName

/**
 * All three fields are nullable; ChatItem takes content as the last message shown.
 */
@OpenDataClass
data class ChatInfoBean(
    var content: String?,
    @SerializedName("content_type")
    var contentType: String?,
    var role: String?
)
