/*
 * Flow collector wrapper that passes a value downstream only when its integer value is nonzero.
 */
package io.pritenix.sdk

import kotlinx.coroutines.flow.FlowCollector

internal class MilestoneFilterCollector<T>(
    private val downstream: FlowCollector<T>,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // Values are read as Number and truncated by toInt, so 0.5 becomes 0 and is dropped.
        if ((value as Number).toInt() != 0) {
            downstream.emit(value)
        }
    }
}
