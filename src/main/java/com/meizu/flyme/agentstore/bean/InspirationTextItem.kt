/*
 * Text prompt item that can be built from either bean type; only the InspirationAgentItemDataBean
 * constructor sets columnType to 101, otherwise it stays 0.
 */
package com.meizu.flyme.agentstore.bean

class InspirationTextItem : ContentItem {
    var title: String? = null//文本提示词标题
    var author: String? = null//所属灵感名称
    var prompt: String? = null
    /**
     * Both constructors replace this -1 default with bean.type, which may be null.
     */
    var type: Int? = -1//所属灵感模型类型
    var columnType: Int = 0//由 InspirationAgentItemDataBean 构造时为 101
    var immersive_type = ImmersiveType.NORMAL

    var image: String? = null//图片

    constructor(bean: InspirationTextBean) : super() {
        id = bean.id
        author = bean.author
        prompt = bean.prompt
        title = bean.title
        image = bean.image
        type = bean.type
    }

    constructor(bean: InspirationAgentItemDataBean) : super() {
        id = bean.id
        author = bean.agentName
        prompt = bean.prompt
        title = bean.title
        // Here image comes from agentIconUrl, not from the bean's img field.
        image = bean.agentIconUrl
        type = bean.type
        columnType = 101
    }
}
