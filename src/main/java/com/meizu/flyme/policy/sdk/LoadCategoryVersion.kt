package com.meizu.flyme.policy.sdk

import android.content.Context
import app.coroutine.CoroutineScope
import datastore.PolicyQueryFlow
import flowops.FlowTerminal

/**
 * A stored value that is not an Int throws ClassCastException instead of falling back to 0.
 */
class LoadCategoryVersion(private val context: Context) : suspend (CoroutineScope) -> Int {

    // First value of the stored data flow, 0 when nothing is stored
    override suspend operator fun invoke(scope: CoroutineScope): Int =
        FlowTerminal.firstOrNull(PolicyQueryFlow(PolicyDatabaseProvider.dataStore(context).data, 1)) as Int? ?: 0
}
