/*
 * Removes the selected agents from the session list. It records a usage event, then runs the
 * fragment's token flow through RemoveAgentTokenFlow on the IO dispatcher, with at most one retry.
 * Each emitted value then updates the adapter, the empty state, the unread count and the local
 * agent model, notifies the runtime and sends a removal event. The action mode is finished
 * synchronously, before any of the launched work completes.
 */
package com.meizu.flyme.agentstore.ui.session

import android.util.Log
import com.meizu.flyme.agentstore.database.AgentID
import com.meizu.flyme.agentstore.ui.adaper.ListAdapter
import com.meizu.flyme.agentstore.utils.AppUtils
import com.meizu.flyme.agentstore.utils.MzUsageStatsHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.withContext
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.retry
import kotlin.jvm.internal.Ref

/**
 * ids and names are only stringified for the usage event and reused for storage, positions are
 * adapter indices to drop, and unReadMessages is subtracted from the fragment's running total.
 */
internal class RemoveSelectedAction(
    private val fragment: SessionFragment,
    private val ids: ArrayList<Long>,
    private val names: ArrayList<String>,
    private val positions: ArrayList<Int>,
    private val unReadMessages: Int
) : () -> Unit {
    override fun invoke() {
        // The block waits until the fragment's lifecycle is at least CREATED, so invoke returns
        // without waiting for it.
        fragment.lifecycleScope.launchWhenCreated {
            val attrs: HashMap<String, String> = hashMapOf()
            attrs["agentId"] = ids.toString()
            attrs["agentName"] = names.toString()
            MzUsageStatsHelper.onEvent("RemoveAgent", attrs)

            // flatMapConcat handles tokens one at a time, retry resubscribes once when
            // RemoveAgentRetry allows it, and catch only logs, so a failure ends the flow with no
            // emission and leaves the list untouched; flowOn affects only the upstream.
            fragment.token.flatMapConcat(RemoveAgentTokenFlow(fragment, Ref.ObjectRef<ArrayList<Long>>().apply { element = ids })::invoke).retry(retries = 1, predicate = RemoveAgentRetry(fragment)::invoke)
                .catch { e ->
                    Log.e(this@RemoveSelectedAction.fragment.log_tag, "addAgent ", e)
                }
                .flowOn(Dispatchers.IO)
                ?.collect(object : FlowCollector<String?> {
                    override suspend fun emit(value: String?) {
                        Log.d(this@RemoveSelectedAction.fragment.log_tag, value.toString())
                        // Pages in more data when fewer than 10 rows would remain, for example 12
                        // rows minus 3 selected leaves 9; a null adapter counts as 0 rows.
                        if (this@RemoveSelectedAction.fragment.hasMore && (this@RemoveSelectedAction.fragment.adapter?.size
                                ?: 0) - this@RemoveSelectedAction.positions.size < 10
                        ) {
                            this@RemoveSelectedAction.fragment.loadMore()
                        }
                        for (position in this@RemoveSelectedAction.positions) {
                            val adapter = this@RemoveSelectedAction.fragment.adapter as ListAdapter
                            adapter.removeData(position)
                        }
                        if (this@RemoveSelectedAction.fragment.adapter?.size == 0) {
                            this@RemoveSelectedAction.fragment.showSessionEmptyData(true)
                        }
                        // Example: a total of 7 with 3 unread in the removed agents becomes 4.
                        this@RemoveSelectedAction.fragment.totalUnReadMessage =
                            this@RemoveSelectedAction.fragment.totalUnReadMessage - this@RemoveSelectedAction.unReadMessages
                        this@RemoveSelectedAction.fragment.updateChatMessage()

                        // Each id is turned into an AgentID for the local model and into a string
                        // for the runtime notice, both off the main thread.
                        withContext(Dispatchers.IO) {
                            val agentIds: ArrayList<AgentID> = arrayListOf()
                            val stringAgentIds: ArrayList<String> = arrayListOf()
                            for (id in this@RemoveSelectedAction.ids) {
                                agentIds.add(AgentID(id))
                                stringAgentIds.add(id.toString())
                            }
                            this@RemoveSelectedAction.fragment.localAddedAgentModel?.removeAgents(agentIds)
                            AppUtils.noticeAgentRuntimeDelete(
                                this@RemoveSelectedAction.fragment.context,
                                stringAgentIds.toTypedArray()
                            )
                        }
                        // Sent only after the IO block has finished.
                        this@RemoveSelectedAction.fragment.sendAgentRemovedEvent(this@RemoveSelectedAction.ids)
                    }
                })
        }
        val recyclerView = fragment.recyclerView
        val actionMode = recyclerView.actionMode
        if (actionMode != null) {
            actionMode.finish()
        }
    }
}
