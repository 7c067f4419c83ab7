/*
 * Collector that writes each transition's new state into the adapter's preference store as
 * currState, so the most recently emitted transition determines the stored state.
 */
package io.pritenix.sdk

import io.pritenix.sdk.data.memory.currState
import io.pritenix.sdk.stateMachine.Transition
import kotlinx.coroutines.flow.FlowCollector

internal class TransitionCollector(
    private val adapter: DzAdapter,
) : FlowCollector<Transition> {

    override suspend fun emit(value: Transition) {
        adapter.prefStore.currState = value.newState
    }
}
