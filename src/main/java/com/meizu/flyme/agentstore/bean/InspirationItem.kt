/*
 * Wraps one InspirationAgentItemDataBean as a ContentItem, copying its fields once when
 * constructed.
 */
package com.meizu.flyme.agentstore.bean

class InspirationItem(bean: InspirationAgentItemDataBean) : ContentItem() {
    var name: String? = null//类型名称
    var type: Int? = null//类型
    var icon: String? = null//类型icon
    var title: String? = null//类型副标题描述
    var prompt: String? = null//提示词
    var image: String? = null//图片

    /**
     * Note that bean.img becomes image, while bean.agentIconUrl becomes icon.
     */
    init {
        id = bean.id
        name = bean.agentName
        type = bean.type
        title = bean.title
        image = bean.img
        icon = bean.agentIconUrl
        prompt = bean.prompt
    }
}
