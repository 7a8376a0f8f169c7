/*
 * Copies the name, url and type of a CategoryItemBean once, at construction, into an Item.
 */
package com.meizu.flyme.agentstore.bean

class CategoryItem(bean: CategoryItemBean) : Item {

    var categoryName = bean.categoryName
    var url = bean.url
    var type = bean.type

    override fun toString() =
        """{name = $categoryName, type = $type, url = $url}"""
}
