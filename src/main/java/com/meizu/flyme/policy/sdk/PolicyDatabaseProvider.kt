/*
 * Declares the preference keys the policy SDK stores: clipboard consent, agreement status, policy
 * version, and the pending record with its upload flag. It hands out a single cached DataStore for
 * the policy_sdk preferences file, so every caller reads and writes the same store.
 */
package com.meizu.flyme.policy.sdk

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile

/**
 * The preferences the policy SDK keeps, in one DataStore file per app data folder.
 */
object PolicyDatabaseProvider {
    private const val NAME = "policy_sdk"

    val READ_CLIPBOARD_AGREE = intPreferencesKey("read_clipboard_agree")
    val LOCATION_CLIPBOARD_STRING = stringPreferencesKey("location_clipboard_string")

    /** Version of the policy set whose documents were last synced. */
    val storedKey = intPreferencesKey("policy_category_version")
    val AGREE_STATUS = intPreferencesKey("agree_status")
    val POLICY_OPERATE_UPLOADED = booleanPreferencesKey("policy_operate_uploaded")
    val POLICY_OPERATE_JSON = stringPreferencesKey("policy_operate_json")

    /**
     * Stores are cached by absolute file path, because DataStore allows only one active instance
     * per file.
     */
    private val stores = HashMap<String, DataStore<Preferences>>()

    /**
     * Synchronized so that two threads asking at the same time cannot both create a store for the
     * same path.
     */
    @Synchronized
    fun dataStore(context: Context): DataStore<Preferences> {
        // Resolving through applicationContext gives the same file path whichever component is
        // passed in.
        val file = context.applicationContext.preferencesDataStoreFile(NAME)
        return stores.getOrPut(file.absolutePath) { PreferenceDataStoreFactory.create { file } }
    }
}
