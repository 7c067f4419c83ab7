/*
 * Models the JSON body of an ad tracking response as mutable kotlinx-serializable classes. The
 * root holds arrays of linear and non-linear avails, and each Avail holds its Ads. Both kinds of
 * avail share the NonLinearAds type. Every property is nullable and defaults to null, so a key
 * missing from the payload decodes to null instead of failing, and callers must null-check each
 * level before walking down it.
 */
package com.amazon.mediatailorsdk.network.tracking.model

import com.amazon.mediatailorsdk.AdBreakTrackingEvent
import com.amazon.mediatailorsdk.AdData
import com.amazon.mediatailorsdk.NonLinearAdsData
import kotlinx.serialization.Serializable

@Serializable
class AdTrackingResponse {
    /**
     * Either avail array can be null on its own, and an empty array stays distinct from a missing
     * key.
     */
    var avails: Array<Avail>? = null
    var nonLinearAvails: Array<NonLinearAvail>? = null
    var dashAvailabilityStartTime: String? = null
    var nextToken: String? = null

    /**
     * A class representing an ad payload inside an avail of the tracking response.
     */
    @Serializable
    class Ad {
        var startTime: String? = null
        /**
         * Here and in Avail and NonLinearAvail, timing comes both as a string and as seconds in a
         * Double. Nothing here checks one against the other, so either can be null while the other
         * is set.
         */
        var startTimeInSeconds: Double? = null
        var adProgramDateTime: String? = null
        var duration: String? = null
        var durationInSeconds: Double? = null
        var adId: String? = null
        var adParameters: String? = null
        var adSystem: String? = null
        var adTitle: String? = null
        var adVerifications: Array<AdData.AdVerification>? = null
        var icons: Array<AdData.Icon>? = null
        var companionAds: Array<AdData.CompanionAd>? = null
        var creativeId: String? = null
        var creativeSequence: String? = null
        var extensions: Array<AdData.Extension>? = null
        var trackingEvents: Array<AdData.TrackingEvent>? = null
        var vastAdId: String? = null
        var skipOffset: String? = null
    }

    /**
     * A class representing an avail payload within the tracking response.
     */
    @Serializable
    class Avail {
        var startTime: String? = null
        var startTimeInSeconds: Double? = null
        var availProgramDateTime: String? = null
        var duration: String? = null
        var adMarkerDuration: String? = null
        var durationInSeconds: Double? = null
        var availId: String? = null
        var ads: Array<Ad>? = null
        var nonLinearAdsList: Array<NonLinearAds>? = null
        var adBreakTrackingEvents: Array<AdBreakTrackingEvent>? = null
    }

    /**
     * A class representing a NonLinearAds payload within the tracking response.
     */
    @Serializable
    class NonLinearAds {
        var nonLinearAdList: Array<NonLinearAdsData.NonLinearAd>? = null
        var extensions: Array<NonLinearAdsData.Extension>? = null
        var trackingEvents: Array<NonLinearAdsData.TrackingEvent>? = null
    }

    /**
     * A class representing a non linear avail payload within the tracking response.
     */
    @Serializable
    class NonLinearAvail {
        var startTime: String? = null
        var startTimeInSeconds: Double? = null
        var availProgramDateTime: String? = null
        var availId: String? = null
        var nonLinearAdsList: Array<NonLinearAds>? = null
        var adBreakTrackingEvents: Array<AdBreakTrackingEvent>? = null
    }

}
