package io.pritenix.sdk.network.config

/**
 * A missing or blank condition always passes; otherwise the [evaluator] decides.
 */
fun testSamplingCondition(cond: String?, evaluator: SamplingConditionEvaluator): Boolean =
    cond.isNullOrBlank() || evaluator.isMet(cond)
