/*
 * Builds a SessionTracker and makes one ad tracking request at 0.0 before returning it, unless its
 * request interval is negative; also lists the quartile tracking events in playback order.
 */
package com.amazon.mediatailorsdk

internal val adTrackingQuartileEvents = arrayOf(
    AdTrackingEvent.FIRST_QUARTILE,
    AdTrackingEvent.MID_POINT,
    AdTrackingEvent.THIRD_QUARTILE,
    AdTrackingEvent.COMPLETE
)

internal suspend fun createSessionTracker(
    trackingUrl: String?,
    palNonceManager: PalNonceManagerWrapper?,
    config: SessionConfiguration
): SessionTracker {
    val tracker = SessionTracker(trackingUrl, palNonceManager, config)
    // A negative interval skips this first request, while 0 or any positive value still triggers
    // it.
    if (tracker.trackingRequestInterval >= 0) {
        tracker.requestAdTrackingInfo(0.0)
    }
    return tracker
}
