package com.meizu.flyme.policy.sdk

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

class FlowTransformCollector(
    private val upstream: FlowCollector<Any?>,
    private val action: Any,
    private val kind: Int
) : FlowCollector<Any?> {
    /**
     * kind decides how action is read. A kind that does not match the action's type throws
     * ClassCastException on the first emit.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            // action is a preferences key: pass on the value stored under it
            0 -> upstream.emit((value as MutablePreferences)[action as Preferences.Key<*>])
            // action is a suspend transform: pass on its result
            else -> upstream.emit((action as suspend (Any?) -> Any?).invoke(value))
        }
    }
}
