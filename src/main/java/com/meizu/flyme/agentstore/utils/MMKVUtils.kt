/*
 * Wraps a single default MMKV instance with typed getters and setters. Getters without an explicit
 * default fall back to false, zero or an empty string. init must run first: before it, every
 * getter returns null, and every put and removeAll does nothing. remove with at least one key
 * needs init, because it asserts that the instance is non-null.
 */
package com.meizu.flyme.agentstore.utils

import android.content.Context
import android.os.Parcelable
import com.tencent.mmkv.MMKV

object MMKVUtils {
    /**
     * Stays null until init runs. The null-safe calls below depend on this.
     */
    private var mmkv: MMKV? = null
    fun init(appContext: Context) {
        MMKV.initialize(appContext)
        mmkv = MMKV.defaultMMKV()
    }

    fun getBoolean(key: String?): Boolean? {
        // Returns null rather than false when init has not run. A key that is missing returns
        // false.
        return mmkv?.decodeBool(key, false)
    }

    fun getBoolean(key: String?, def: Boolean): Boolean? {
        return mmkv?.decodeBool(key, def)
    }

    fun getByte(key: String?): ByteArray? {
        return mmkv?.decodeBytes(key)
    }

    fun getDouble(key: String?): Double? {
        return mmkv?.decodeDouble(key, 0.0)
    }

    fun getDouble(key: String?, def: Double): Double? {
        return mmkv?.decodeDouble(key, def)
    }

    fun getFloat(key: String?): Float? {
        return mmkv?.decodeFloat(key, 0.0f)
    }

    fun getFloat(key: String?, def: Float): Float? {
        return mmkv?.decodeFloat(key, def)
    }

    fun getInt(key: String?): Int? {
        return mmkv?.decodeInt(key, 0)
    }

    fun getInt(key: String?, def: Int): Int? {
        return mmkv?.decodeInt(key, def)
    }

    fun getLong(key: String?): Long? {
        return mmkv?.decodeLong(key, 0L)
    }

    fun getLong(key: String?, def: Long): Long? {
        return mmkv?.decodeLong(key, def)
    }

    fun getParcelable(key: String?): Parcelable? {
        return null
    }

    fun getString(key: String?): String? {
        // A missing key returns an empty string. The overload below passes def through instead, so
        // a null def can return null.
        return mmkv?.decodeString(key, "")
    }

    fun getString(key: String?, def: String?): String? {
        return mmkv?.decodeString(key, def)
    }

    fun put(key: String?, value: Boolean) {
        mmkv?.encode(key, value)
    }

    fun put(key: String?, value: ByteArray?) {
        mmkv?.encode(key, value)
    }

    fun put(key: String?, value: Double) {
        mmkv?.encode(key, value)
    }

    fun put(key: String?, value: Float) {
        mmkv?.encode(key, value)
    }

    fun put(key: String?, value: Int) {
        mmkv?.encode(key, value)
    }

    fun put(key: String?, value: Long) {
        mmkv?.encode(key, value)
    }

    fun put(key: String?, value: Parcelable?) {
        mmkv?.encode(key, value)
    }

    fun put(key: String?, value: String?) {
        mmkv?.encode(key, value)
    }

    fun remove(vararg keys: String?) {
        // An empty call returns here, so the non-null assertion below is reached only when at
        // least one key is given.
        if (keys.isEmpty()) {
            return
        }
        mmkv!!.removeValuesForKeys(keys)
    }

    fun removeAll() {
        mmkv?.clearAll()
    }
}
