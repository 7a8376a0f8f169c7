/*
 * Pins or unpins the agents selected in a SessionFragment on the server, then refreshes the list.
 * run() logs a usage event when pinning and collects the fragment's token flow, sending setTop for
 * each token. On one error code it forces a token refresh and retries once, and it calls
 * updateData for each result. ids and names are shared refs, so their current elements are read
 * when run() executes.
 */
package com.meizu.flyme.agentstore.ui.session

import android.util.Log
import com.meizu.flyme.agentstore.network.APIException
import com.meizu.flyme.agentstore.utils.MMKVUtils
import com.meizu.flyme.agentstore.utils.MzUsageStatsHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retry
import java.util.ArrayList
import java.util.HashMap

/**
 * Only holds references; no work happens until run() is called.
 */
class SetTopSelectedAction(
    private val fragment: SessionFragment,
    private val ids: kotlin.jvm.internal.Ref.ObjectRef<ArrayList<Long>>,
    private val names: kotlin.jvm.internal.Ref.ObjectRef<ArrayList<String>>,
    // whether the multi-choice listener currently sees all selected items as pinned
    private val isAllTop: Boolean
) {

    /**
     * Suspends until the token flow completes. setTop errors are logged rather than thrown, but
     * exceptions from updateData still propagate, because catch only covers the upstream.
     */
    suspend fun run() {

        // Inverts the shared state: if every selected item is already pinned, send 0 to unpin
        // them, otherwise send 1 to pin all.
        val top = if (isAllTop) 0 else 1
        // The usage event is logged only when pinning, and before the request, so it is recorded
        // even if setTop later fails.
        if (top == 1) {
            MzUsageStatsHelper.onEvent(
                "SetTop",
                HashMap<String, String>().apply {
                    // toString gives the list form, so ids 3 and 7 become "[3, 7]".
                    put("agentId", ids.element.toString())
                    put("agentName", names.element.toString())
                })
        }

        fragment.token
            .flatMapConcat { token ->
                fragment.sessionViewModel.setTop(ids.element, top, token)
            }
            .retry(1) { e: Throwable ->
                if (e is APIException) {
                    // Only this code triggers a refresh, and a null errCode never matches it.
                    if (e.errCode?.toInt() == 198302) {
                        Log.w(fragment.log_tag, "setTop retry ...")
                        // With no stored access token there is nothing to refresh, so returning
                        // false passes the error on to catch.
                        val token = MMKVUtils.getString("access_token")
                        if (!token.isNullOrEmpty()) {
                            fragment.authenticatorViewModel?.getTokenSync(
                                fragment.requireActivity(),
                                true
                            )
                            // Returning true resubscribes from fragment.token after the blocking
                            // refresh; retry(1) allows one such attempt.
                            true
                        } else false
                    } else false
                } else false
            }
            .catch { e: Throwable ->
                Log.e(fragment.log_tag, "addAgent ", e)
            }
            .flowOn(Dispatchers.IO)
            .let {
                // flowOn(IO) moves only the upstream, so updateData runs on the caller's context
                // for each emitted result.
                it.collect {
                    Log.d(fragment.log_tag, it.toString())
                    // Runs once per emitted result. After a logged failure nothing is emitted, so
                    // the list is not refreshed.
                    fragment.updateData()
                }
            }

    }
}
