/*
 * Reports a failed load-more by telling the fragment that loading finished unsuccessfully, then
 * logging the error as a warning under the fragment's tag.
 */
package com.meizu.flyme.agentstore.ui.session

import android.util.Log

import kotlinx.coroutines.flow.FlowCollector

internal class LoadMoreErrorLogger(private val fragment: SessionFragment) {
    suspend operator fun invoke(collector: FlowCollector<*>, error: Throwable) {
        fragment.loadMoreFinish(false)
        Log.w(fragment.tag, "loadMore error: ", error)
    }
}
