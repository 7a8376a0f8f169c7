package com.meizu.flyme.policy.sdk.bean

/**
 * An app-bound id to delete on withdrawal: the service it belongs to and the id under its key.
 */
data class CustomDeleteInfoBean(
    val serviceId: String,
    val bindIdKey: String,
    val bindIdValue: String
)
