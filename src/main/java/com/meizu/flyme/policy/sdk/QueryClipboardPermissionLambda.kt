package com.meizu.flyme.policy.sdk

import android.content.Context
import com.meizu.flyme.policy.sdk.util.ReadClipboardUtils
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

/**
 * Reads the stored clipboard permission, falling back to disagree when none is stored.
 */
internal class QueryClipboardPermissionLambda(
    private val context: Context
) {
    suspend operator fun invoke(): Int {
        val dao = PolicyDatabaseProvider.dataStore(context).data
        val flow = dao.map { it[PolicyDatabaseProvider.READ_CLIPBOARD_AGREE] }
        val firstValue = flow.firstOrNull()
        // A missing first value maps to disagree, so a store with no record means no clipboard
        // access.
        return (firstValue as Int?) ?: ReadClipboardUtils.READ_CLIPBOARD_PERMISSION_DISAGREE
    }
}
