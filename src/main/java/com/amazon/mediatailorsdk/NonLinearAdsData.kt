/*
 * Models one non-linear ad avail: AdDataCommon receives start, startDate and duration, while this
 * class keeps the avail id, a non-linear flag and nullable arrays of ads, extensions, tracking
 * events and ad-break tracking events. The nested Extension, NonLinearAd and TrackingEvent classes
 * are kotlinx-serializable records whose properties default to null and can be set only inside
 * this module, so outside code can read them but not change them.
 */
package com.amazon.mediatailorsdk

import kotlinx.serialization.Serializable

class NonLinearAdsData(start: Double, startDate: Double, duration: Double, availId: String?, nonlinearAvail: Boolean, nonLinearAdList: Array<NonLinearAd>?, extensions: Array<Extension>?, trackingEvents: Array<TrackingEvent>?, adBreakTrackingEvents: Array<AdBreakTrackingEvent>?) : AdDataCommon(start, startDate, duration) {

    val availId: String?
    val nonlinearAvail: Boolean
    val nonLinearAdList: Array<NonLinearAd>?
    val extensions: Array<Extension>?
    val trackingEvents: Array<TrackingEvent>?
    val adBreakTrackingEvents: Array<AdBreakTrackingEvent>?

    init {
        // The arrays are stored by reference, so later changes to a passed array show through
        // these read-only properties.
        this.availId = availId
        this.nonlinearAvail = nonlinearAvail
        this.nonLinearAdList = nonLinearAdList
        this.extensions = extensions
        this.trackingEvents = trackingEvents
        this.adBreakTrackingEvents = adBreakTrackingEvents
    }

    /**
     * Holds an extension payload and its type label; both stay null when absent from the decoded
     * input.
     */
    @Serializable
    class Extension {
        var content: String? = null
            internal set
        var type: String? = null
            internal set
    }

    @Serializable
    class NonLinearAd {
        /**
         * Every field has a null default, so a decoded ad missing any key still deserializes, and
         * readers must check each value for null.
         */
        var durationInSeconds: Double? = null
            internal set
        var adId: String? = null
            internal set
        var adParameters: String? = null
            internal set
        var adSystem: String? = null
            internal set
        var adTitle: String? = null
            internal set
        var creativeId: String? = null
            internal set
        var creativeAdId: String? = null
            internal set
        var creativeSequence: String? = null
            internal set
        /**
         * Sizes are kept as text rather than numbers, as is minSuggestedDuration, so callers must
         * parse them.
         */
        var width: String? = null
            internal set
        var height: String? = null
            internal set
        var expandedWidth: String? = null
            internal set
        var expandedHeight: String? = null
            internal set
        var scalable: Boolean? = null
            internal set
        var maintainAspectRatio: Boolean? = null
            internal set
        var minSuggestedDuration: String? = null
            internal set
        var apiFramework: String? = null
            internal set
        var staticResource: String? = null
            internal set
        var staticResourceCreativeType: String? = null
            internal set
        var iFrameResource: String? = null
            internal set
        var htmlResource: String? = null
            internal set
        var clickThrough: String? = null
            internal set
        var clickTracking: String? = null
            internal set
        var clickTrackingId: String? = null
            internal set
    }

    @Serializable
    class TrackingEvent {
        /**
         * Null means no beacon list was supplied, which differs from an empty array.
         */
        var beaconUrls: Array<String>? = null
            internal set
        var durationInSeconds: Double? = null
            internal set
        var eventId: String? = null
            internal set
        var eventProgramDateTime: String? = null
            internal set
        var eventType: String? = null
            internal set
        /**
         * Start and duration are doubles in seconds, while eventProgramDateTime stays unparsed
         * text.
         */
        var startTimeInSeconds: Double? = null
            internal set
    }
}
