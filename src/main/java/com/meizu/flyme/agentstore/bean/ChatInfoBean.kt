package com.meizu.flyme.agentstore.bean

import com.meizu.flyme.agentstore.utils.OpenDataClass
import u3.b_2

/**
 * All three fields are nullable; ChatItem takes content as the last message shown.
 */
@OpenDataClass
data class ChatInfoBean(
    var content: String?,
    @b_2("content_type")
    var contentType: String?,
    var role: String?
)
