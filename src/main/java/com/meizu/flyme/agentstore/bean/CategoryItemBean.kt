/*
 * Gson target for one category entry; subNavName becomes categoryName, and all three fields are
 * nullable.
 */
package com.meizu.flyme.agentstore.bean

import com.meizu.flyme.agentstore.utils.OpenDataClass

import com.google.gson.annotations.SerializedName

@OpenDataClass
data class CategoryItemBean(
    @SerializedName(value = "subNavName")
    var categoryName: String?,
    var url: String?,
    var type: String?
)
