package com.meizu.flyme.policy.sdk

import android.content.Context
import com.meizu.flyme.policy.sdk.util.ReadClipboardUtils
import flow.PolicyQueryFlow
import app.update3.b_2

/**
 * Reads the stored clipboard permission, falling back to disagree when none is stored.
 */
internal class QueryClipboardPermissionLambda(
    private val context: Context
) {
    suspend operator fun invoke(): Int {
        val dao = PolicyDatabaseProvider.getDatabase(context).getPolicyStore()
        val flow = PolicyQueryFlow(dao, 4)
        val firstValue = b_2.s(flow)
        // A missing first value maps to disagree, so a store with no record means no clipboard
        // access.
        return (firstValue as Int?) ?: ReadClipboardUtils.READ_CLIPBOARD_PERMISSION_DISAGREE
    }
}
