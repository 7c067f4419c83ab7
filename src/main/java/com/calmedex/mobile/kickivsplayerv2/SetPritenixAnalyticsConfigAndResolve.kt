/*
 * Unpacks a possibly null Pritenix config into the view's eight setter arguments, then resolves
 * the promise with no value.
 */
package com.calmedex.mobile.kickivsplayerv2

import expo.modules.kotlin.Promise

internal fun setPritenixAnalyticsConfigAndResolve(
    view: KickIvsPlayerV2View,
    config: PritenixAnalyticsViewConfig?,
    promise: Promise
) {
    // A null config still calls the setter, with null for every argument.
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
