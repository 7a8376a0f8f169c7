package com.meizu.flyme.agentstore.bean

class ChatItem : ContentItem {
    constructor(bean: AgentItemBean) {
        unReadMessages = 0
        this.id = bean.id
        this.author = bean.author
        this.title = bean.title
        this.des = bean.des
        this.image = bean.image
        // Last chat message if there is a history, otherwise the agent's prologue
        finalChatMessage =
            if (!bean.chatInfo.isNullOrEmpty()) {
                // Index size - 1 picks the last message; an empty list takes the prologue.
                bean.chatInfo?.getOrNull(bean.chatInfo?.size?.minus(1) ?: 0)?.content
            } else {
                bean.onboardingInfo?.prologue
            }
        installId = bean.installId
    }

    var isTop: Boolean = false
    var isSelectable: Boolean = true
    var unReadMessages: Int? = 0
    var author: String? = null
    var title: String? = null
    var des: String? = null
    var image: String? = null
    var finalChatMessage: String? = null
    var installId: Long? = null
}
