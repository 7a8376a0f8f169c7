package com.meizu.flyme.agentstore.bean

import u3.b_2

/**
 * hasMore is nullable, so callers must treat null separately from false.
 */
data class HomeDataBean(@field:b_2("records") var datas: ArrayList<AgentItemBean>,
                        @field:b_2("categoryNav") var categoryDatas: ArrayList<CategoryItemBean>,
                        @field:b_2("more") var hasMore: Boolean?)
