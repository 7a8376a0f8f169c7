package com.meizu.flyme.agentstore.bean

import u3.b_2

/**
 * datas is non-null but may be an empty list.
 */
data class SearchDataBean constructor(
        @b_2("records")
        var datas: ArrayList<AgentItemBean>
)
