/*
 * Unpacks an optional analytics config into its environment key, metadata and playback mode for
 * the view, then resolves the promise.
 */
package com.calmedex.mobile.kickivsplayerv2

import expo.modules.kotlin.Promise

internal class SetMuxAnalyticsConfigAction(
    private val view: KickIvsPlayerV2View,
    private val config: MuxAnalyticsViewConfig?,
    private val promise: Promise,
) {
    suspend operator fun invoke() {
        // A null config still calls the view, with null for all three values.
        val environmentKey = config?.environmentKey
        val metadata = config?.metadata
        view.setMuxAnalyticsConfig(
            environmentKey,
            metadata,
            config?.playbackMode,
        )
        promise.resolve()
    }
}
