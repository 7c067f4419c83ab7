package com.calmedex.mobile.playerv3.hls

import kotlin.math.ceil

/**
 * Text-level rewriter for low-latency HLS playlists that hand out prefetch hints.
 *
 * It is applied to the raw playlist text BEFORE ExoPlayer's [HlsPlaylistParser] sees
 * it. Each transformation is guarded by [Options].
 */
object LowLatencyHlsPlaylistRewriter {

    private const val TAG_TARGET_DURATION = "#EXT-X-TARGETDURATION:"
    private const val TAG_EXTINF = "#EXTINF:"
    private const val TAG_ENDLIST = "#EXT-X-ENDLIST"
    private const val TAG_DISCONTINUITY = "#EXT-X-DISCONTINUITY"
    private const val TAG_PREFETCH = "#EXT-X-PREFETCH:"

    /**
     * Returns [playlist] with the selected low-latency HLS workarounds applied.
     *
     * @param playlistUri URI of the playlist; used to key the live-recording tracker that
     *   drives [Options.keepLiveRecordingOpen].
     * @param recordingTracker shared tracker for live recordings; only consulted when
     *   [Options.keepLiveRecordingOpen] is on.
     * @return the original [playlist] unchanged when every option is disabled, nothing changes,
     *   the metadata is missing/unparseable, or an #EXT-X-ENDLIST playlist is not kept open.
     */
    fun rewrite(
        playlist: String,
        options: Options,
        playlistUri: String? = null,
        recordingTracker: LiveRecordingPlaylistTracker? = null,
    ): String {
        if (options.isNoop()) return playlist

        val lines = playlist.split("\n").map { it.trimEnd() }
        val targetIndex = lines.indexOfFirst { it.startsWith(TAG_TARGET_DURATION) }
        if (targetIndex == -1) return playlist

        val segmentDurations = lines.mapNotNull(::parseExtInfDuration)
        if (segmentDurations.isEmpty()) return playlist

        var result = lines
        var changed = false

        // 0. Strip #EXT-X-ENDLIST so the player keeps refreshing a live recording, when the tracker
        //    (if any) allows it; otherwise the playlist is left untouched.
        if (result.any { it.startsWith(TAG_ENDLIST) }) {
            val keepOpen = options.keepLiveRecordingOpen &&
                (recordingTracker?.shouldKeepOpen(playlistUri.orEmpty(), segmentDurations.size) ?: true)
            if (!keepOpen) return playlist
            result = result.filterNot { it.startsWith(TAG_ENDLIST) }
            changed = true
        }

        // 1. Lower EXT-X-TARGETDURATION to the value derived from the segment durations when that is smaller.
        if (options.deriveTargetDurationFromSegments) {
            val declared = lines[targetIndex].removePrefix(TAG_TARGET_DURATION).trim().toLongOrNull()
            val required = deriveTargetDuration(segmentDurations)
            if (declared != null && required < declared) {
                val mutable = result.toMutableList()
                mutable[targetIndex] = "$TAG_TARGET_DURATION$required"
                result = mutable
                changed = true
            }
        }

        // 2. EXT-X-PREFETCH: <url>  ->  #EXTINF + plain segment URL.
        if (options.consumePrefetchSegments && result.any { it.startsWith(TAG_PREFETCH) }) {
            // Prefetched segments borrow the duration of the last full segment as an estimate of
            // their unknown length.
            val prefetchExtInfField = result.last { it.startsWith(TAG_EXTINF) }.extInfDurationField()
            // After a discontinuity, prefetched segments borrow the most common full duration instead.
            val typicalExtInfField = result.typicalExtInfDurationField()
            // Only discontinuities after the last full segment affect the prefetched durations.
            val lastFullIndex = result.indexOfLast { it.startsWith(TAG_EXTINF) }
            val rewritten = mutableListOf<String>()
            var afterDiscontinuity = false
            result.forEachIndexed { index, line ->
                if (index > lastFullIndex && line.startsWith(TAG_DISCONTINUITY)) {
                    afterDiscontinuity = true
                }
                if (line.startsWith(TAG_PREFETCH)) {
                    val url = line.removePrefix(TAG_PREFETCH).trim()
                    if (url.isEmpty()) {
                        rewritten.add(line)
                    } else {
                        val duration = if (afterDiscontinuity) typicalExtInfField else prefetchExtInfField
                        rewritten.add("$TAG_EXTINF$duration,")
                        rewritten.add(url)
                    }
                } else {
                    rewritten.add(line)
                }
            }
            result = rewritten
            changed = true
        }

        return if (changed) result.joinToString("\n") else playlist
    }

    /** Extracts the duration field as written in the `#EXTINF:` tag, e.g. `2.000` from `#EXTINF:2.000,`. */
    internal fun extInfDurationField(line: String): String =
        line.removePrefix(TAG_EXTINF).substringBefore(',').trim()

    /** The most common full-segment duration, ties broken by the larger value (one pass, no sort). */
    private fun List<String>.typicalExtInfDurationField(): String =
        filter { it.startsWith(TAG_EXTINF) }
            .groupingBy { it.extInfDurationField() }
            .eachCount()
            .entries
            .maxWith(compareBy<Map.Entry<String, Int>> { it.value }.thenBy { it.key.toDoubleOrNull() ?: 0.0 })
            .key

    /** Segment URLs named by the playlist's `#EXT-X-PREFETCH` tags (resolved later against the playlist URI). */
    fun prefetchSegmentUrls(playlist: String): List<String> =
        playlist.lineSequence()
            .map { it.trimEnd() }
            .filter { it.startsWith(TAG_PREFETCH) }
            .map { it.removePrefix(TAG_PREFETCH).trim() }
            .filter { it.isNotEmpty() }
            .toList()

    /**
     * `ceil(max(segment durations))`, clamped to a minimum of 1. Floating-point noise just above an
     * integer is tolerated via a small epsilon before the ceiling.
     */
    internal fun deriveTargetDuration(segmentDurations: List<Double>): Long {
        val max = segmentDurations.maxOrNull() ?: return 1L
        return maxOf(1L, ceil(max - DURATION_EPSILON).toLong())
    }

    private fun parseExtInfDuration(line: String): Double? {
        if (!line.startsWith(TAG_EXTINF)) return null
        val value = extInfDurationField(line).toDoubleOrNull() ?: return null
        return value.takeIf { it > 0.0 }
    }

    private const val DURATION_EPSILON = 0.001

    class Options(
        val deriveTargetDurationFromSegments: Boolean = false,
        val consumePrefetchSegments: Boolean = false,
        val keepLiveRecordingOpen: Boolean = false,
    ) {
        /** True when every transformation is disabled. */
        fun isNoop(): Boolean =
            !deriveTargetDurationFromSegments && !consumePrefetchSegments && !keepLiveRecordingOpen
    }
}
