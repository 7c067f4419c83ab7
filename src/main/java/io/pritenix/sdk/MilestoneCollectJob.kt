package io.pritenix.sdk

/**
 * Collects the milestone flow, skipping milestones without a positive trigger and sub-config ids,
 * and forwards each one to the collector's emit.
 */
internal suspend fun collectMilestones(collector: DzAdapter.MilestoneCollector) {
    // Suspends until the milestone flow completes or the calling coroutine is cancelled.
    FilteredFlow(collector.flow).collect(MilestoneEmitCollector(collector))
}
