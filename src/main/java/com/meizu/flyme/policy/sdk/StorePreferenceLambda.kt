package com.meizu.flyme.policy.sdk

import r0.b_2

/**
 * Stores the value under PolicyDatabaseProvider.storedKey.
 */
internal class StorePreferenceLambda(
    private val value: Int
) {
    suspend operator fun invoke(preferences: b_2) {
        // Writes the value captured at construction under the shared storedKey.
        preferences.c(PolicyDatabaseProvider.storedKey, value)
    }
}
