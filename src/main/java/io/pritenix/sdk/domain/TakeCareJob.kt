/*
 * Contract for a repeating timer that publishes start, pulse and stop events.
 */
package io.pritenix.sdk.domain

import kotlinx.coroutines.flow.SharedFlow

internal interface TakeCareJob {
    val timerTick: SharedFlow<TimerState>
    fun start(intervalMs: Long)
    fun stop()
    fun clear()
}
