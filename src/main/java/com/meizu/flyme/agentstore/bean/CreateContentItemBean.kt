package com.meizu.flyme.agentstore.bean

import com.meizu.flyme.agentstore.utils.OpenDataClass

/**
 * Holds only title, des and image, all nullable, with no id.
 */
@OpenDataClass
data class CreateContentItemBean(
    var title: String?,
    var des: String?,
    var image: String?,
)
