package com.meizu.flyme.agentstore.bean

import com.meizu.flyme.agentstore.utils.OpenDataClass

/**
 * Every field is nullable, so a partially filled item still constructs without error.
 */
@OpenDataClass
data class ContentItemBeanTest(
    var id: Long?,
    var author: String?,
    var shareUser: String?,
    var heatLevel: Long?,
    var link: String?,
    var title: String?,
    var des: String?,
    var image: String?
)
