package io.pritenix.sdk.network.config

/**
 * Pluggable evaluator for sub-config conditions.
 */
interface SamplingConditionEvaluator {
    /**
     * testSamplingCondition calls this only for non-blank conditions.
     */
    fun isMet(cond: String): Boolean
}
