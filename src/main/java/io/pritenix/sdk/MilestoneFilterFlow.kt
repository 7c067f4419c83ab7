/*
 * Wraps an Int flow so that collecting it drops zero values; each collect collects the upstream
 * once through a fresh MilestoneFilterCollector.
 */
package io.pritenix.sdk

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MilestoneFilterFlow(
    private val upstream: Flow<Int>,
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(MilestoneFilterCollector(collector))
    }
}
