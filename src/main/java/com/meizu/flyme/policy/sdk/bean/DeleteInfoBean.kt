package com.meizu.flyme.policy.sdk.bean

/**
 * Data of a service to delete on withdrawal: the service, its bound ids (auth info) and the key
 * that protects them (a KeyInfo as JSON).
 */
data class DeleteInfoBean(
    val serverId: String,
    val authInfo: String,
    val keyInfo: String
)
