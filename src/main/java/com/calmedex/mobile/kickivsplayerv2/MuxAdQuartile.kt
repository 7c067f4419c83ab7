package com.calmedex.mobile.kickivsplayerv2

import com.mux.stats.sdk.core.events.playback.AdEvent

/**
 * Private to this file, so only code here builds or reads quartiles.
 */
private data class MuxAdQuartile(
    val threshold: Double,
    val marker: Int,
    val event: AdEvent
)
