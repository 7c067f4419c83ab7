package io.pritenix.sdk

/**
 * Collects the milestone flow, skipping zero values, and forwards each value to the collector's emit.
 */
internal suspend fun collectMilestones(collector: DzAdapter.MilestoneCollector) {
    // Suspends until the milestone flow completes or the calling coroutine is cancelled.
    MilestoneFilterFlow(collector.flow).collect(MilestoneEmitCollector(collector))
}
