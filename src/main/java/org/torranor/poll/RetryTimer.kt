/*
 * Counts retry attempts and builds an SdkConfig per attempt, starting over after the maximum is
 * passed.
 */
package org.torranor.poll

import io.norvomex.sdk.logger.LocalLogger

class RetryTimer(
    val baseDelayMs: Long = 5_000L,
    var delayMs: Long = 20_000L,
    val maxAttempts: Int = 5
) : RetryCounter() {
    fun nextAttempt(): SdkConfig {
        // With maxAttempts 5, a call at attempts 6 resets to 0 and returns attempt 1.
        if (attempts > maxAttempts) {
            LocalLogger.log(16, 23102L, "")
            reset()
        }
        attempts++
        if (attempts > 1 && FeatureFlag.CountInterrogationRetries.enabled) {
            ServiceLocator().getDispatcherInstance().startedTraces.filterKeys { it == EventType.INTERROGATION }.forEach { (_, traceRef) ->
                traceRef.metrics?.let { it.mobileSdkRetries++ }
            }
        }
        // Clamp writes the field, so a delay below 10,000 ms stays raised for later calls.
        if (delayMs < 10_000L) delayMs = 10_000L
        val sdkConfig = SdkConfig(attempts, delayMs, baseDelayMs)
        LocalLogger.log(16, 23100L, sdkConfig.toString())
        return sdkConfig
    }
    fun reset() { LocalLogger.log(16, 23101L, ""); attempts = 0 }
}
