/*
 * Invoking it emits a single null into the wrapped collector and suspends until the collector has
 * taken it.
 */
package com.meizu.flyme.policy.sdk

import kotlinx.coroutines.flow.FlowCollector

/**
 * Resumes PolicyFlowCollector.emit.
 */
internal class EmitContinuation(private val collector: FlowCollector<Any?>) {
    suspend operator fun invoke(): Any? = collector.emit(null)
}
