/*
 * Hands the event to the view, then resolves the promise once that call returns.
 */
package com.calmedex.mobile.kickivsplayerv2

import expo.modules.kotlin.Promise

internal fun sendPritenixAnalyticsEventAndResolve(
    view: KickIvsPlayerV2View,
    event: PritenixAnalyticsEventConfig?,
    promise: Promise
) {
    view.sendPritenixAnalyticsEvent(event)
    promise.resolve()
}
