/*
 * Holds a builder agent record read by Gson, where @SerializedName maps the JSON keys botName,
 * description, botIconUrl and isPublic onto title, des, image and isPublic.
 */
package com.meizu.flyme.agentstore.bean

import com.meizu.flyme.agentstore.utils.OpenDataClass
import com.google.gson.annotations.SerializedName

/**
 * The id field has no annotation, so it reads the key id, and every field is nullable so that an
 * absent value can be null.
 */
@OpenDataClass
data class MyBuilderItemBean constructor(var id: Long?,
                                         @SerializedName("botName")
                                         var title: String?,
                                         @SerializedName("description")
                                         var des: String?,
                                         @SerializedName("botIconUrl")
                                         var image: String?,
                                         @SerializedName("isPublic")
                                         var isPublic: Int?)
