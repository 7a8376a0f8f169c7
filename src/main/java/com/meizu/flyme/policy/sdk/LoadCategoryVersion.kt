package com.meizu.flyme.policy.sdk

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

/**
 * A stored value that is not an Int throws ClassCastException instead of falling back to 0.
 */
class LoadCategoryVersion(private val context: Context) : suspend (CoroutineScope) -> Int {

    // First value of the stored data flow, 0 when nothing is stored
    override suspend operator fun invoke(scope: CoroutineScope): Int =
        PolicyDatabaseProvider.dataStore(context).data.map { it[PolicyDatabaseProvider.storedKey] }.firstOrNull() ?: 0
}
