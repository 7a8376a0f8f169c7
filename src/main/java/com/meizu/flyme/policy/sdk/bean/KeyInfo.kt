/*
 * Holds a key's id, version, level and extra, all as strings.
 */
package com.meizu.flyme.policy.sdk.bean

data class KeyInfo(
    val keyId: String,
    val keyVersion: String,
    val keyLevel: String,
    val extra: String
)
