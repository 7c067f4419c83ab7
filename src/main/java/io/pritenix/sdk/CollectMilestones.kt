/*
 * Feeds a collector's milestone flow, filtered, back into that same collector's emit.
 */
package io.pritenix.sdk

suspend fun collectMilestones(collector: DzAdapter.MilestoneCollector) {
    FilteredFlow(collector.flow).collect(MilestoneEmitCollector(collector))
}
