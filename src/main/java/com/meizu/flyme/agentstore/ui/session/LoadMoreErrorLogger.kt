package com.meizu.flyme.agentstore.ui.session

import android.util.Log

import i6.c_2

internal class LoadMoreErrorLogger(private val fragment: SessionFragment) {
    suspend operator fun invoke(collector: c_2<*>, error: Throwable) {
        // Marks load-more as finished without success, then logs the throwable.
        fragment.loadMoreFinish(false)
        Log.w(fragment.tag, "loadMore error: ", error)
    }
}
