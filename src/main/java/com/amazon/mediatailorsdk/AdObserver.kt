package com.amazon.mediatailorsdk

/**
 * Receives a session's ad events, on the main thread. Every method does nothing unless
 * overridden.
 */
open class AdObserver {
    /** The playhead entered [adData]; it loads before it starts. */
    open fun onAdLoad(adData: AdData) {}

    open fun onAdStart(adData: AdData, adElapsedTime: Double, playhead: Double) {}

    open fun onAdProgress(adData: AdData, adElapsedTime: Double, playhead: Double) {}

    open fun onAdEnd(adData: AdData) {}

    /** The video was clicked while [adData] played. */
    open fun onAdClick(adData: AdData) {}

    open fun onAdTrackingEvent(adData: AdData, adTrackingEvent: AdTrackingEvent) {}

    /** A beacon of [trackingEvent] was sent to [beaconUrl] and answered [statusCode]. */
    open fun onAdBeaconResponse(adData: AdData, trackingEvent: AdData.TrackingEvent?, beaconUrl: String, statusCode: Int) {}

    /** An ad joined the timeline; [replaced] when it took the place of an earlier form of itself. */
    open fun onNewAd(adData: AdData, replaced: Boolean) {}

    open fun onNewNonLinearAds(nonLinearAdsData: NonLinearAdsData) {}

    open fun onNonLinearAdsStart(nonLinearAdsData: NonLinearAdsData, adElapsedTime: Double, playhead: Double) {}

    open fun onNonLinearAdsEnd(nonLinearAdsData: NonLinearAdsData) {}

    /** A tracking response was handled, or its request [failed]. */
    open fun onTrackingInfoResponse(failed: Boolean) {}
}
