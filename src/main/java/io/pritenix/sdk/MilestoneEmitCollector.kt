/*
 * Adapts a DzAdapter.MilestoneCollector to a FlowCollector by passing each emitted value straight
 * to that collector's emit.
 */
package io.pritenix.sdk

import io.pritenix.sdk.model.EventTriggerWithSubConfigIds

import kotlinx.coroutines.flow.FlowCollector

class MilestoneEmitCollector(
    private val collector: DzAdapter.MilestoneCollector
) : FlowCollector<EventTriggerWithSubConfigIds> {
    override suspend fun emit(value: EventTriggerWithSubConfigIds) {
        this.collector.emit(value)
    }
}
