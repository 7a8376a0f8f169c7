/*
 * Fits a DataStore edit block: it writes the captured Int under storedKey, replacing any earlier
 * value.
 */
package com.meizu.flyme.policy.sdk

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Stores the value under PolicyDatabaseProvider.storedKey.
 */
internal class StorePreferenceLambda(
    private val value: Int
) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        preferences[PolicyDatabaseProvider.storedKey] = value
    }
}
