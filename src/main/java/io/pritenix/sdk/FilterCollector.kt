package io.pritenix.sdk

import io.pritenix.sdk.model.EventTriggerWithSubConfigIds

import kotlinx.coroutines.flow.FlowCollector

class FilterCollector(
    private val downstream: FlowCollector<EventTriggerWithSubConfigIds>
) : FlowCollector<EventTriggerWithSubConfigIds> {

    /**
     * Values failing the check are dropped silently, so downstream never sees a zero or negative
     * trigger.
     */
    override suspend fun emit(value: EventTriggerWithSubConfigIds) {
        // Only milestones with a positive trigger and sub-config ids are passed on
        if (value.trigger > 0 && value.subConfigIds != null) {
            downstream.emit(value)
        }
    }
}
