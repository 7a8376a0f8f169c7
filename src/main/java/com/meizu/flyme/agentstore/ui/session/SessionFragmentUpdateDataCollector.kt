/*
 * Collects each loaded AgentAddedDataBean into SessionFragment: it marks loading finished, stops
 * the refresh animation and zeroes the unread count. It then hands a fresh list to setItems, and
 * that list updates the adapter, the empty view and the message count. Any open list ActionMode is
 * ended last.
 */
package com.meizu.flyme.agentstore.ui.session

import com.meizu.flyme.agentstore.bean.AgentAddedDataBean
import com.meizu.flyme.agentstore.bean.Item
import kotlinx.coroutines.flow.FlowCollector

/**
 * 更新数据流
 */
internal class SessionFragmentUpdateDataCollector(private val fragment: SessionFragment) :
    FlowCollector<AgentAddedDataBean?> {
    override suspend fun emit(value: AgentAddedDataBean?) {
        fragment.loadDataFinished = true
        //关闭刷新动画
        fragment.setRefreshing(false)
        fragment.totalUnReadMessage = 0
        fragment.listSize = 15
        val list = ArrayList<Item>()
        fragment.setItems(list, value)
        // A null response counts as having no more pages.
        fragment.hasMore = value?.hasMore ?: false
        //将数据更新到界面
        fragment.adapter?.updateData(list)

        //是否显示会话列表为空视图
        if (list.size == 0) {
            fragment.showSessionEmptyData(true)
        } else {
            fragment.showSessionEmptyData(false)
        }

        //更新消息数量
        fragment.updateChatMessage()
        //结束列表的ActionMode
        val recyclerView = fragment.recyclerView
        val actionMode = recyclerView.actionMode
        if (actionMode != null) {
            actionMode.finish()
        }
    }
}
