package com.meizu.flyme.policy.sdk

import android.content.Context
import com.meizu.statsrpk.CoroutineUtils
import app.coroutine.p0
import java.util.HashMap

/**
 * Runs SyncLocalFilesLambda on the dispatcher p0.b.
 */
internal class LaunchSyncLocalFilesLambda(
    private val localFileMap: HashMap<String, String>,
    private val context: Context
) {
    suspend operator fun invoke() {
        val dispatcher = p0.b
        val syncLambda = SyncLocalFilesLambda(localFileMap, context)
        // The sync body runs inside withContext on p0.b instead of the caller's dispatcher.
        CoroutineUtils.withContext(dispatcher) { syncLambda() }
    }
}
