/*
 * Writes the clipboard-read agreement flag into the policy DataStore by applying
 * SavePermissionAgreeFlag inside one edit transaction.
 */
package com.meizu.flyme.policy.sdk

import android.content.Context
import com.meizu.flyme.policy.sdk.util.PolicySdkLogUtils
import kotlinx.coroutines.CoroutineScope
import androidx.datastore.preferences.core.edit

class SavePolicyCategoryVersion(private val context: Context) : suspend (CoroutineScope) -> Unit {

    @Suppress("TooGenericExceptionCaught")
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Exceptions from opening or editing the store are only logged and never rethrown, so
        // callers cannot tell whether the write happened.
        try {
            PolicyDatabaseProvider
                .dataStore(context)
                .edit(SavePermissionAgreeFlag())
        } catch (exception: Exception) {
            PolicySdkLogUtils.e("savePolicyCategoryVersion", "error =$exception ")
        }
    }
}
