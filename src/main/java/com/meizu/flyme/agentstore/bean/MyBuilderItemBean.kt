package com.meizu.flyme.agentstore.bean

import com.meizu.flyme.agentstore.utils.OpenDataClass
import u3.b_2

/**
 * Every field is nullable, so callers must expect any value to be missing; isPublic is an Int, not
 * a Boolean.
 */
@OpenDataClass
data class MyBuilderItemBean constructor(var id: Long?,
                                         @b_2("botName")
                                         var title: String?,
                                         @b_2("description")
                                         var des: String?,
                                         @b_2("botIconUrl")
                                         var image: String?,
                                         @b_2("isPublic")
                                         var isPublic: Int?)
