/*
 * An edit action that stores the given text under LOCATION_CLIPBOARD_STRING, writing an empty
 * string when the text is null.
 */
package com.meizu.flyme.policy.sdk

import androidx.datastore.preferences.core.MutablePreferences

class SaveStringPreference(private val text: String?) : suspend (MutablePreferences) -> Unit {
    override suspend operator fun invoke(preferences: MutablePreferences): Unit {
        preferences[PolicyDatabaseProvider.LOCATION_CLIPBOARD_STRING] = text ?: ""
    }
}
