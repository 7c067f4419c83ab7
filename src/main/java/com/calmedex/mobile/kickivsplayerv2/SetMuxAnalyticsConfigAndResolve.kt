/*
 * Passes each Mux config field to the view, all null when config is null, then resolves the
 * promise.
 */
package com.calmedex.mobile.kickivsplayerv2

import expo.modules.kotlin.Promise

internal fun setMuxAnalyticsConfigAndResolve(
    view: KickIvsPlayerV2View,
    config: MuxAnalyticsViewConfig?,
    promise: Promise
) {
    view.setMuxAnalyticsConfig(
        config?.environmentKey,
        config?.metadata,
        config?.playbackMode
    )
    promise.resolve()
}
