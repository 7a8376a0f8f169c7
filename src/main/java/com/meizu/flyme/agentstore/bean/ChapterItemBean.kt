package com.meizu.flyme.agentstore.bean

/**
 * chapterName is nullable, so callers must handle a chapter without a name.
 */
data class ChapterItemBean(
    var chapterName: String?
)
