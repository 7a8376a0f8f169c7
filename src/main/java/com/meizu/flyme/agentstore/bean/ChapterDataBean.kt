package com.meizu.flyme.agentstore.bean

/**
 * Only datas is non-null; every paging field may be null and needs a fallback.
 */
data class ChapterDataBean(
    var curPage: Int?,
    var datas: ArrayList<ChapterItemBean>,
    var offset: Int?,
    var over: Boolean?,
    var pageCount: Int?,
    var size: Int?,
    var total: Int?
)
