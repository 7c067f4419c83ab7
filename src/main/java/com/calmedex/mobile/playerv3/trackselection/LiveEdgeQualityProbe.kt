package com.calmedex.mobile.playerv3.trackselection

import kotlin.math.min

/**
 * Decides when a live stream may switch to (or stay above) a higher video quality than its raw
 * bandwidth estimate would allow. Feed it samples and outcomes, and read back the quality ceiling
 * it currently allows.
 *
 * **How upswitches are earned.** Once playback has been stable, with no bandwidth sample, for the
 * wait interval, the next quality up is granted immediately. It is only kept if it survives
 * [baseIntervalMs] on _probation_ with no rebuffer and no throughput sample that fails to sustain it.
 *
 * **When failed ceilings are retried.** A probe that _fails_ pushes the re-probe wait for that
 * bitrate and above out exponentially (doubling from [baseIntervalMs] to a [maxIntervalMs] cap).
 * A ceiling proven at or above the failed bitrate resets that wait to the base interval.
 *
 * @param bandwidthFraction fraction of a throughput sample a ceiling bitrate may consume to count as
 *   sustainable (mirrors ExoPlayer's `bandwidthFraction`; lower is stricter).
 * @param baseIntervalMs the probation length and the base re-probe wait.
 * @param maxIntervalMs cap on how long a failed ceiling is kept out of reach.
 */
class LiveEdgeQualityProbe(
    private val bandwidthFraction: Float,
    private val baseIntervalMs: Long = DEFAULT_BASE_INTERVAL_MS,
    private val maxIntervalMs: Long = DEFAULT_MAX_INTERVAL_MS,
) {
    /**
     * NO_CEILING (0) sorts below any real bitrate, so the first next-higher bitrate always exceeds
     * it.
     */
    private var ceilingBitrate: Int = NO_CEILING
    private var provenBitrate: Int = NO_CEILING
    private var failures: Int = 0
    private var failedBitrate: Int = NO_CEILING
    private var stage: Stage = Stage.NONE
    private var probationStartMs: Long = UNSET
    private var playing: Boolean = true
    private var stableSinceMs: Long = UNSET
    private var lastSampleMs: Long = UNSET

    /**
     * The quality ceiling as of [nowMs]: the highest bitrate a probe may select, or [NO_CEILING] for
     * none. [nextHigherBitrate] is the next quality up (or null at the top) that a probe may unlock.
     */
    @Synchronized
    fun ceilingFor(nowMs: Long, isLive: Boolean, nextHigherBitrate: Int?): Int {
        // The first call starts the stability clock, so the first grant needs a full wait from
        // that point.
        if (stableSinceMs == UNSET) stableSinceMs = nowMs

        // Outside live playback, keep no ceiling.
        if (!isLive) {
            clearCeiling()
            return NO_CEILING
        }

        // A granted probe that survived its probation becomes the new proven ceiling.
        if (stage == Stage.PROBATION && nowMs - probationStartMs >= baseIntervalMs) {
            confirmCeiling()
        }

        // No further upswitch while a probe is still pending. Otherwise, once the wait interval has
        // passed since the later of the last stable point and the last bandwidth sample, grant the
        // next quality up immediately to probe it.
        val provisional = stage == Stage.GRANTED || stage == Stage.PROBATION
        if (playing && !provisional && nextHigherBitrate != null && nextHigherBitrate > ceilingBitrate) {
            // lastSampleMs starts at Long.MIN_VALUE, so until a sample arrives only stableSinceMs
            // counts. Every accepted sample restarts the quiet period.
            val quietMs = nowMs - maxOf(stableSinceMs, lastSampleMs)
            if (quietMs >= intervalFor(nextHigherBitrate)) {
                ceilingBitrate = nextHigherBitrate
                stage = Stage.GRANTED
            }
        }
        return ceilingBitrate
    }

    /** Call after each selection ([previousBitrate] -> [selectedBitrate]). */
    @Synchronized
    fun onSelection(nowMs: Long, previousBitrate: Int, selectedBitrate: Int) {
        // A repeated selection leaves the stability clock running.
        if (selectedBitrate == previousBitrate) return // no switch
        stableSinceMs = nowMs
        // The probe reached the granted quality: start its probation window.
        if (stage == Stage.GRANTED &&
            selectedBitrate > previousBitrate &&
            selectedBitrate <= ceilingBitrate
        ) {
            stage = Stage.PROBATION
            probationStartMs = nowMs
        }
    }

    /** A rebuffer: a probe on probation fails, a granted but not yet reached probe is reverted. */
    @Synchronized
    fun onRebuffer(nowMs: Long) {
        stableSinceMs = nowMs
        when (stage) {
            Stage.PROBATION -> failCeiling()
            Stage.GRANTED -> revertToProvenCeiling()
            Stage.PROVEN, Stage.NONE -> Unit
        }
    }

    /** While paused no probe is granted; resuming restarts the stability wait. */
    @Synchronized
    fun onPlayWhenReadyChanged(playWhenReady: Boolean, nowMs: Long) {
        playing = playWhenReady
        if (playWhenReady) stableSinceMs = nowMs
    }

    /** Feed a measured throughput sample; a ceiling it can't sustain is failed, reverted or cleared. */
    @Synchronized
    fun onBandwidthSample(nowMs: Long, sampleBitrate: Long) {
        lastSampleMs = nowMs
        // For example, a 5,000,000 bps sample with fraction 0.7 gives a threshold of 3,500,000, so
        // a 4,000,000 ceiling is not sustained.
        val spendThreshold = (sampleBitrate * bandwidthFraction).toLong()
        if (ceilingBitrate <= spendThreshold) return // currently-allowed quality is sustainable — fine

        when (stage) {
            // A probe on probation fails; a granted one falls back to the proven ceiling.
            Stage.PROBATION -> failCeiling()
            Stage.GRANTED -> revertToProvenCeiling()
            Stage.PROVEN, Stage.NONE -> Unit
        }
        // Still over what the sample sustains: drop the ceiling entirely.
        if (ceilingBitrate > spendThreshold) clearCeiling()
    }

    // --- Ceiling transitions --------------------------------------------------------------

    private fun confirmCeiling() {
        stage = Stage.PROVEN
        provenBitrate = ceilingBitrate
        // A ceiling proven at or above the failed bitrate clears the failure history, so the
        // re-probe wait returns to the base interval.
        if (failedBitrate != NO_CEILING && provenBitrate >= failedBitrate) {
            failedBitrate = NO_CEILING
            failures = 0
        }
    }

    private fun failCeiling() {
        // Failing at or above the remembered bitrate extends the existing backoff. A lower failure
        // replaces the remembered bitrate and restarts the count at 1.
        if (failedBitrate != NO_CEILING && ceilingBitrate >= failedBitrate) {
            failures = min(failures + 1, MAX_FAILURES) // re-failing the known-bad ceiling: keep backing off
        } else {
            failedBitrate = ceilingBitrate // a newly-failed ceiling: remember it, back off from its base
            failures = 1
        }
        // The failure is recorded before reverting, so the stage after revert reflects the proven
        // bitrate alone.
        revertToProvenCeiling()
    }

    /** Abandon an unproven climb: fall back to the last ceiling that proved itself. */
    private fun revertToProvenCeiling() {
        ceilingBitrate = provenBitrate
        // With no proven ceiling left, the stage returns to NONE rather than PROVEN.
        stage = if (ceilingBitrate == NO_CEILING) Stage.NONE else Stage.PROVEN
    }

    /** Drop the ceiling and the proven bitrate. */
    private fun clearCeiling() {
        ceilingBitrate = NO_CEILING
        provenBitrate = NO_CEILING
        stage = Stage.NONE
    }

    /** Probe wait for [bitrate]: at or above the failed bitrate it doubles per failure up to a cap. */
    private fun intervalFor(bitrate: Int): Long =
        if (failedBitrate == NO_CEILING || bitrate < failedBitrate) {
            baseIntervalMs
        } else {
            // With a 30 s base: one failure gives 60 s, two give 120 s, and five give 960 s,
            // capped to 600 s. MAX_FAILURES keeps the shift at 16 or less, which keeps it well
            // within Long range.
            min(baseIntervalMs shl failures, maxIntervalMs)
        }

    private enum class Stage { NONE, GRANTED, PROBATION, PROVEN }

    companion object {
        const val NO_CEILING = 0

        /** Probation length and base re-probe wait. */
        const val DEFAULT_BASE_INTERVAL_MS = 30_000L

        /** Cap on the failed-ceiling re-probe wait (10 min): failures back off but never forever. */
        const val DEFAULT_MAX_INTERVAL_MS = 600_000L

        /**
         * Long.MIN_VALUE loses every maxOf comparison, so an unset time never wins against a real
         * one.
         */
        private const val UNSET = Long.MIN_VALUE

        /** Cap on the failure count, bounding the shift in the re-probe wait. */
        private const val MAX_FAILURES = 16
    }
}
