/*
 * Handles each page a load-more request returns: it stops the refresh and load-more indicators,
 * appends the new rows, updates the has-more flag, refreshes the select-all counter and toggles
 * the empty view.
 */
package com.meizu.flyme.agentstore.ui.session

import com.meizu.flyme.agentstore.bean.AgentAddedDataBean
import com.meizu.flyme.agentstore.bean.Item

import kotlinx.coroutines.flow.FlowCollector

internal class LoadMoreCollector(private val fragment: SessionFragment) : FlowCollector<AgentAddedDataBean?> {
    override suspend fun emit(value: AgentAddedDataBean?) {
        fragment.setRefreshing(false)
        fragment.loadMoreFinish(true)
        var isAllChecked = false
        // This is captured before the new rows arrive, so a full selection is checked against the
        // old item count.
        if (fragment.adapter != null && fragment.recyclerView.checkedItemCount == fragment.adapter?.itemCount) {
            isAllChecked = true
        }
        fragment.listSize += UPDATE_PAGE_SIZE
        val items = ArrayList<Item>()
        // setItems gets the empty list together with the response, and that same list is then
        // passed to loadMoreData; a null response sets hasMore to false.
        fragment.setItems(items, value)

        fragment.setHasMore(value?.hasMore ?: false)
        fragment.adapter?.loadMoreData(items)
        fragment.updateChatMessage()

        if (isAllChecked) {
            fragment.twoStateTextView?.setTotalCount(fragment.adapter?.size ?: 0)
            fragment.twoStateTextView?.setSelectedCount(fragment.recyclerView.checkedItemCount)
        }
        // With a null adapter this compares null to 0, which is false, so the empty view is
        // hidden.
        fragment.showSessionEmptyData(fragment.adapter?.size == 0)
    }

    private companion object {
        private const val UPDATE_PAGE_SIZE = 10
    }
}
