/*
 * Copies a MyBuilderItemBean's id, title, des and image at construction, leaving isPublic out.
 */
package com.meizu.flyme.agentstore.bean

open class MyBuilderAgentItem constructor(bean: MyBuilderItemBean) : Item {

    var id: Long? = bean.id

    var title: String? = bean.title

    var des: String? = bean.des

    var image: String? = bean.image

}
