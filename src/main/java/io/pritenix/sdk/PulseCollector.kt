/*
 * Timer-state collector that runs the adapter's routine job check on each PULSE state, ignoring
 * other states and any pulse arriving once the adapter is destroyed.
 */
package io.pritenix.sdk

import io.pritenix.sdk.domain.TimerState
import kotlinx.coroutines.flow.FlowCollector

internal class PulseCollector(
    private val adapter: DzAdapter,
) : FlowCollector<TimerState> {

    override suspend fun emit(value: TimerState) {
        if (value.state == TimerState.State.PULSE && !adapter.isDestroyed) {
            adapter.onRoutineJobCheck()
        }
    }
}
