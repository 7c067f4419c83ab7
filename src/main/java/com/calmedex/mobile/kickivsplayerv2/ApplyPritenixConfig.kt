/*
 * Forwards an optional analytics configuration to the player view field by field, then resolves
 * the caller's promise.
 */
package com.calmedex.mobile.kickivsplayerv2

import expo.modules.kotlin.Promise

suspend fun applyPritenixConfig(
    view: KickIvsPlayerV2View,
    config: PritenixAnalyticsViewConfig?,
    promise: Promise
) {
    // A null config passes every argument as null.
    view.setPritenixAnalyticsConfig(
        config?.configurationId,
        config?.metadata,
        config?.isProduction,
        config?.mediaTailorContentUrl,
        config?.mediaTailorIsLivestream,
        config?.mediaTailorPalNonce,
        config?.mediaTailorTrackingUrl,
        config?.mediaTailorUserAgent
    )
    promise.resolve()
}
