/*
 * Wraps an upstream milestone flow so that each collection routes items through FilterCollector,
 * which forwards only items with a positive trigger and non-null sub-config ids.
 */
package io.pritenix.sdk

import io.pritenix.sdk.model.EventTriggerWithSubConfigIds

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FilteredFlow(
    private val upstream: Flow<EventTriggerWithSubConfigIds>
) : Flow<EventTriggerWithSubConfigIds> {
    override suspend fun collect(collector: FlowCollector<EventTriggerWithSubConfigIds>) {
        upstream.collect(FilterCollector(collector))
    }
}
