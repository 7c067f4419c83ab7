/*
 * Sends one VolumeChange event to the adapter for each emitted volume, ignoring the Int value
 * itself.
 */
package io.pritenix.sdk

import io.pritenix.sdk.model.Event
import io.pritenix.sdk.model.toEvent

import kotlinx.coroutines.flow.FlowCollector

class VolumeChangeCollector(private val adapter: DzAdapter) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        adapter.sendEvent(Event.Type.VolumeChange.toEvent())
    }
}
