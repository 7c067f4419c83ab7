/*
 * Passes one analytics event to the player view, then resolves the promise.
 */
package com.calmedex.mobile.kickivsplayerv2

import expo.modules.kotlin.Promise

suspend fun sendPritenixEvent(
    view: KickIvsPlayerV2View,
    event: PritenixAnalyticsEventConfig,
    promise: Promise
) {
    view.sendPritenixAnalyticsEvent(event)
    promise.resolve()
}
