/*
 * Resets session-scoped FLUX metrics. An app-session reset writes zero for every listed integer
 * and duration metric in one batch, then zeroes the content played and requested counts in
 * preferences. An ad-session reset zeroes only the ad-session playback duration.
 */
package io.pritenix.sdk.domain

import io.pritenix.sdk.data.memory.FluxDataStore
import io.pritenix.sdk.data.memory.PreferenceStore
import io.pritenix.sdk.data.memory.ctPlayedCount
import io.pritenix.sdk.data.memory.ctRequestedCount
import io.pritenix.sdk.model.FluxData

/**
 * Resets session-scoped FLUX metrics.
 */
internal object SessionMetricResets {

    /**
     * Count metrics, zeroed with Int 0.
     */
    private val appSessionIntMetrics = listOf(
        FluxData.Type.EVENT_COUNT,
        FluxData.Type.NUMBER_OF_ADS_PLAYED,
        FluxData.Type.NUM_AD_COMPLETES_APP,
        FluxData.Type.NUMBER_OF_VIDEOS_PLAYED,
        FluxData.Type.NUM_CONTENT_RENDITION_CHANGES_APP,
        FluxData.Type.NUMBER_OF_ERRORS,
        FluxData.Type.NUMBER_OF_ERRORS_AD,
        FluxData.Type.NUMBER_OF_ERRORS_CONTENT,
        FluxData.Type.NUM_PAUSES_CONTENT,
        FluxData.Type.NUM_REQUESTS_CONTENT,
        FluxData.Type.NUM_SEEKS_CONTENT,
        FluxData.Type.STALL_COUNT_ADS_APP,
        FluxData.Type.STALL_COUNT_CONTENT_APP
    )

    /**
     * Millisecond duration metrics, zeroed with Long 0L.
     */
    private val appSessionLongMetrics = listOf(
        FluxData.Type.BUFFER_DURATION_ADS_APP_MS,
        FluxData.Type.BUFFER_DURATION_CONTENT_APP_MS,
        FluxData.Type.PLAYBACK_DURATION_ADS_APP_MS,
        FluxData.Type.PLAYBACK_DURATION_CONTENT_APP_MS,
        FluxData.Type.STALL_DURATION_ADS_APP_MS,
        FluxData.Type.STALL_DURATION_CONTENT_APP_MS
    )

    /**
     * Resets app-level session counters and content play/request counts.
     */
    fun resetAppSession(
        flux: FluxDataStore,
        prefs: PreferenceStore
    ) {
        // The two lists give Int and Long zeros, so the map holds boxed values of both types keyed
        // by metric type.
        val resets = buildMap<FluxData.Type, Any> {
            appSessionIntMetrics.forEach { put(it, 0) }
            appSessionLongMetrics.forEach { put(it, 0L) }
        }
        // All listed metrics go to the store in a single reset call instead of one call per type.
        flux.reset(resets)

        prefs.ctPlayedCount = 0
        prefs.ctRequestedCount = 0
    }

    /**
     * Resets the ad-session playback duration.
     */
    fun resetAdSession(flux: FluxDataStore) {
        flux.reset(FluxData.Type.PLAYBACK_DURATION_AD_SESSION_MS, 0L)
    }
}
