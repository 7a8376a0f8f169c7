/*
 * An edit action for the policy DataStore that sets the clipboard-read agreement key to the agreed
 * value and changes nothing else.
 */
package com.meizu.flyme.policy.sdk

import com.meizu.flyme.policy.sdk.util.ReadClipboardUtils
import androidx.datastore.preferences.core.MutablePreferences

class SavePermissionAgreeFlag : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(preferences: MutablePreferences): Unit {
        preferences[PolicyDatabaseProvider.READ_CLIPBOARD_AGREE] = ReadClipboardUtils.READ_CLIPBOARD_PERMISSION_AGREE
    }
}
