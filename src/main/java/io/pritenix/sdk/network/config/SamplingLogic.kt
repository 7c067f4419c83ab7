package io.pritenix.sdk.network.config

import io.pritenix.sdk.network.config.model.ConfigDto

/*
 * Sampling decision logic as pure functions over
 * [io.pritenix.sdk.network.config.model.ConfigDto]; no state, no I/O.
 * Rule conditions are evaluated through the [SamplingConditionEvaluator]
 * passed in at each call site.
 */

/**
 * `true` iff any sub-config has at least one sampling rule whose
 * `cond` evaluates true.
 */
internal fun ConfigDto.requiresSamplingRequest(
    conditionEvaluator: SamplingConditionEvaluator
): Boolean {
    // The `== true` check turns null subConfigs into false.
    return subConfigs?.any { sub ->
        sub.sampling?.rules.orEmpty().any { testSamplingCondition(it.cond, conditionEvaluator) }
    } == true
}

/** Human-readable reason for skipping the sampling request. */
internal fun ConfigDto.samplingSkipReason(): String {
    // This counts rules whatever their conditions, so it can tell rules that did not match apart
    // from no rules at all.
    val anyRules = subConfigs?.any { !it.sampling?.rules.isNullOrEmpty() } == true
    return if (anyRules) {
        "sampling rules present but none applicable"
    } else {
        "no sampling rules on any sub-config"
    }
}

/**
 * Rates of every rule that was both evaluated true and carries a `rate`.
 */
internal fun ConfigDto.applicableSamplingRates(
    conditionEvaluator: SamplingConditionEvaluator
): List<Double> = subConfigs.orEmpty().flatMap { sub ->
    sub.sampling?.rules.orEmpty()
        .filter { testSamplingCondition(it.cond, conditionEvaluator) }
        .mapNotNull { it.rate }
}

/**
 * Sub-config ids to omit. A sub-config with an id is omitted only when it HAS
 * at least one eligible rule and EVERY such rule has no rate or a rate below
 * [threshold]. Sub-configs without eligible rules are never omitted.
 */
internal fun ConfigDto.computeOmittedSubConfigIds(
    threshold: Double,
    conditionEvaluator: SamplingConditionEvaluator
): Set<String> {
    val omitted = mutableSetOf<String>()
    subConfigs?.forEach { sub ->
        val eligible = sub.sampling?.rules.orEmpty()
            .filter { testSamplingCondition(it.cond, conditionEvaluator) }
        if (eligible.isEmpty()) return@forEach
        val allBelow = eligible.all { rule ->
            val rate = rule.rate
            // A rate equal to threshold keeps the sub-config, and a missing rate counts as below.
            // With threshold 0.5, rates {0.2, 0.5} keep it and {0.2, null} omit it.
            rate == null || threshold > rate
        }
        // A sub-config without an id cannot be listed, so it is kept.
        if (allBelow) sub.subConfigId?.let { omitted.add(it) }
    }
    return omitted
}
