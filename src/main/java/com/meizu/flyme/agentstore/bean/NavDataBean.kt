/*
 * Pairs a navigation name and URL with its sub-navigation category list.
 */
package com.meizu.flyme.agentstore.bean

data class NavDataBean constructor(
        var navName: String,
        var url: String,
        var subNav: ArrayList<CategoryItemBean>
)
