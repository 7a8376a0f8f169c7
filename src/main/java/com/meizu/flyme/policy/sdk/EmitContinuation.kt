package com.meizu.flyme.policy.sdk

import flow.PolicyFlowCollector

/**
 * Resumes PolicyFlowCollector.emit.
 */
internal class EmitContinuation(private val collector: PolicyFlowCollector) {
    /**
     * Always emits null to the collector and returns its result.
     */
    suspend operator fun invoke(): Any? = collector.emit(null)
}
