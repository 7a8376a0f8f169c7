package com.meizu.flyme.policy.sdk.bean

/**
 * Several ids of one service to delete on withdrawal, by key. The secure service replaces each
 * value with its encrypted form.
 */
data class DeleteInfoEncryptMultiBean(
    val serviceId: String,
    val bindMap: MutableMap<String, String>?
)
