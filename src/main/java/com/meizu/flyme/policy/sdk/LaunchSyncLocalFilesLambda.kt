package com.meizu.flyme.policy.sdk

import android.content.Context
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import java.util.HashMap

/**
 * Runs SyncLocalFilesLambda on Dispatchers.IO.
 */
internal class LaunchSyncLocalFilesLambda(
    private val localFileMap: HashMap<String, String>,
    private val context: Context
) {
    suspend operator fun invoke() {
        val dispatcher = Dispatchers.IO
        val syncLambda = SyncLocalFilesLambda(localFileMap, context)
        // The sync body runs inside withContext on Dispatchers.IO instead of the caller's dispatcher.
        withContext(dispatcher) { syncLambda() }
    }
}
