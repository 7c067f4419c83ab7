package com.calmedex.mobile.playerv3.trackselection

import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.TrackGroup
import androidx.media3.common.util.Clock
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.source.chunk.MediaChunk
import androidx.media3.exoplayer.source.chunk.MediaChunkIterator
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import androidx.media3.exoplayer.upstream.BandwidthMeter
import com.google.common.collect.ImmutableList

/**
 * Adaptive track selection that lets ExoPlayer's bandwidth-based logic choose as usual, but lets it
 * reach a quality above the bandwidth cap only when [LiveEdgeQualityProbe] grants a probe -- staying
 * clamped below it otherwise.
 */
class LiveEdgeProbingTrackSelection(
    group: TrackGroup,
    tracks: IntArray,
    type: Int,
    private val bandwidthMeter: BandwidthMeter,
    adaptationCheckpoints: List<AdaptiveTrackSelection.AdaptationCheckpoint>,
    private val clock: Clock,
) : AdaptiveTrackSelection(
    group,
    tracks,
    type,
    bandwidthMeter,
    AdaptiveTrackSelection.DEFAULT_MIN_DURATION_FOR_QUALITY_INCREASE_MS.toLong(),
    AdaptiveTrackSelection.DEFAULT_MAX_DURATION_FOR_QUALITY_DECREASE_MS.toLong(),
    AdaptiveTrackSelection.DEFAULT_MIN_DURATION_TO_RETAIN_AFTER_DISCARD_MS.toLong(),
    AdaptiveTrackSelection.DEFAULT_MAX_WIDTH_TO_DISCARD,
    AdaptiveTrackSelection.DEFAULT_MAX_HEIGHT_TO_DISCARD,
    AdaptiveTrackSelection.DEFAULT_BANDWIDTH_FRACTION,
    AdaptiveTrackSelection.DEFAULT_BUFFERED_FRACTION_TO_LIVE_EDGE_FOR_QUALITY_INCREASE,
    adaptationCheckpoints,
    clock,
),
    BandwidthMeter.EventListener {

    /**
     * Only video groups get the probing selection; every other track type keeps the stock adaptive
     * selection unchanged.
     */
    class Factory : AdaptiveTrackSelection.Factory() {
        override fun createAdaptiveTrackSelection(
            group: TrackGroup,
            tracks: IntArray,
            type: Int,
            bandwidthMeter: BandwidthMeter,
            adaptationCheckpoints: ImmutableList<AdaptiveTrackSelection.AdaptationCheckpoint>,
        ): AdaptiveTrackSelection {
            if (group.type != C.TRACK_TYPE_VIDEO) {
                return super.createAdaptiveTrackSelection(
                    group,
                    tracks,
                    type,
                    bandwidthMeter,
                    adaptationCheckpoints,
                )
            }
            return LiveEdgeProbingTrackSelection(
                group,
                tracks,
                type,
                bandwidthMeter,
                adaptationCheckpoints,
                Clock.DEFAULT,
            )
        }
    }

    private val probe = LiveEdgeQualityProbe(AdaptiveTrackSelection.DEFAULT_BANDWIDTH_FRACTION)

    /** The bitrate of the most recently selected track, to detect selection changes. */
    private var lastSelectedBitrate: Int = Format.NO_VALUE

    /** Bitrate ceiling the probe currently allows; [LiveEdgeQualityProbe.NO_CEILING] allows none above the base choice. */
    private var probeCeilingBitrate: Int = LiveEdgeQualityProbe.NO_CEILING

    override fun enable() {
        super.enable()
        // Samples are delivered through a handler on the current or main looper. The probe's
        // methods are synchronized, so that thread may differ from the one calling
        // updateSelectedTrack.
        bandwidthMeter.addEventListener(Util.createHandlerForCurrentOrMainLooper(), this)
    }

    override fun disable() {
        // The listener is removed before the base disable so that no sample reaches the probe
        // after this selection is disabled.
        bandwidthMeter.removeEventListener(this)
        super.disable()
    }

    override fun updateSelectedTrack(
        playbackPositionUs: Long,
        bufferedDurationUs: Long,
        availableDurationUs: Long,
        queue: List<MediaChunk>,
        mediaChunkIterators: Array<out MediaChunkIterator>,
    ) {
        val nowMs = clock.elapsedRealtime()
        val isLive = availableDurationUs != C.TIME_UNSET
        // This must run before the base update, because the base calls canSelectFormat during that
        // update and canSelectFormat reads probeCeilingBitrate.
        probeCeilingBitrate =
            probe.ceilingFor(nowMs, isLive = isLive, nextHigherBitrate = nextHigherBitrate(nowMs))

        super.updateSelectedTrack(
            playbackPositionUs,
            bufferedDurationUs,
            availableDurationUs,
            queue,
            mediaChunkIterators,
        )

        // Report the bitrate the base selection settled on, relative to the previous one.
        val selectedBitrate = selectedFormat.bitrate
        val previous = lastSelectedBitrate
        // The first update has no earlier selection, so no switch is reported for it.
        if (previous != Format.NO_VALUE) {
            probe.onSelection(nowMs, previousBitrate = previous, selectedBitrate = selectedBitrate)
        }
        lastSelectedBitrate = selectedBitrate
    }

    override fun canSelectFormat(format: Format, trackBitrate: Int, effectiveBitrate: Long): Boolean {
        // A non-positive bitrate, such as Format.NO_VALUE, is never allowed above the base choice.
        // With NO_CEILING (0) the check below can never pass.
        if (super.canSelectFormat(format, trackBitrate, effectiveBitrate)) return true
        // Base declined it (exceeds the bandwidth-adjusted ideal). Allow it only within the probe ceiling.
        return trackBitrate > 0 && trackBitrate <= probeCeilingBitrate
    }

    /**
     * Every rebuffer reaches the probe, whatever stage it is in.
     */
    override fun onRebuffer() {
        probe.onRebuffer(clock.elapsedRealtime())
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean) {
        super.onPlayWhenReadyChanged(playWhenReady)
        probe.onPlayWhenReadyChanged(playWhenReady, clock.elapsedRealtime())
    }

    // BandwidthMeter.EventListener callback.
    override fun onBandwidthSample(elapsedMs: Int, bytesTransferred: Long, bitrateEstimate: Long) {
        // Ignore tiny samples; their instantaneous throughput is too noisy to act on.
        if (elapsedMs <= 0 || bytesTransferred < MIN_SAMPLE_BYTES) return
        // Bytes times 8 over milliseconds, scaled to seconds. For example, 65,536 bytes in 100 ms
        // gives 5,242,880 bps.
        val sampleBitsPerSecond = bytesTransferred * 8_000L / elapsedMs
        probe.onBandwidthSample(clock.elapsedRealtime(), sampleBitsPerSecond)
    }

    /**
     * The bitrate of the nearest track above the current one (by index) with a higher bitrate that
     * isn't excluded, or null.
     */
    private fun nextHigherBitrate(nowMs: Long): Int? {
        // With an unknown current bitrate there is nothing to compare against, so no probe is
        // offered.
        val currentBitrate = getFormat(selectedIndex).bitrate
        if (currentBitrate <= 0) return null

        for (index in selectedIndex - 1 downTo 0) { // lower selectedIndex == higher bitrate
            val bitrate = getFormat(index).bitrate
            // Equal-bitrate and excluded tracks are skipped, so the nearest usable step up is
            // returned.
            if (bitrate > currentBitrate && !isTrackExcluded(index, nowMs)) {
                return bitrate
            }
        }
        return null
    }

    private companion object {
        /** Minimum bytes for a bandwidth sample to be fed to the probe. */
        const val MIN_SAMPLE_BYTES = 16_384L
    }
}
