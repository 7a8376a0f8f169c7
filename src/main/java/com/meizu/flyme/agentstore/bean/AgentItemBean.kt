/*
 * Holds one agent entry as Gson parses it; every field is nullable, and SerializedName maps server
 * keys such as botName, botIconUrl and notReadCount onto local names.
 */
package com.meizu.flyme.agentstore.bean

import com.meizu.flyme.agentstore.utils.OpenDataClass

import java.util.ArrayList

import com.google.gson.annotations.SerializedName

/**
 * Fields are var, so callers can change an entry, such as its unRead count, after parsing.
 */
@OpenDataClass
data class AgentItemBean(
    var id: Long?,
    @SerializedName(value = "botUserName")
    var author: String?,
    var shareUser: String?,  //分享用户名
    var heatLevel: Long?,  //热度
    @SerializedName(value = "botName")
    var title: String?,
    @SerializedName(value = "description")
    var des: String?,
    @SerializedName(value = "botIconUrl")
    var image: String?,
    @SerializedName(value = "notReadCount")
    var unRead: Int?,
    @SerializedName(value = "chatInfo")
    var chatInfo: ArrayList<ChatInfoBean>?,
    var onboardingInfo: OnBoardingInfo?,  //引导问句
    var installId:Long?
)
