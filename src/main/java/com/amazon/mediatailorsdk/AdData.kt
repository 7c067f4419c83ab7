package com.amazon.mediatailorsdk

import kotlinx.serialization.Serializable

/**
 * Class that represents ad metadata retrieved from MediaTailor.
 *
 * @property[start] The ad data start time. This value is always present.
 * @property[startDate] The ad data start date. This value is always present.
 * @property[duration] The ad data duration. This value is always present.
 * @property[skipOffset] The offset after which the viewer can skip the ad. This value is always present.
 * @property[playCount] The number of times an ad is displayed during the session.
 * @property[availId] The unique identifier of the avail.
 * @property[availAdIndex] The position of the ad in a multiple ad avail.
 * @property[availAdCount] The number of ads in an avail.
 * @property[availStart] The offset of the avail relative to the ad timeline.
 * @property[availDuration] The avail duration, in seconds.
 * @property[availMarkedDuration] The avail marked duration, in seconds.
 * @property[inAvailStartOffset] The offset of the ad, in seconds, relative to the avail start.
 * @property[videoClickThrough] A string representation of a URL where the user can be navigated to.
 * @property[quartileEventOffsets] An array representing the quartile event offsets of the ad.
 * @property[adId] A unique identifier of the ad, as defined by the VAST Creative Identifier parameter.
 * @property[adParameters] The parameters as defined by the VAST document.
 * @property[adSystem] The identification of the ad system, as defined in VAST.
 * @property[adTitle] The title of the ad, passed as a VAST parameter.
 * @property[adVerifications] The array of ad verifications.
 * @property[icons] The array that represents the Icon Elements for the Creative.
 * @property[companionAds] The array that represents a list of companions associated with the Linear creative.
 * @property[creativeId] The unique identifier of the creative that plays during the ad, as defined by VAST.
 * @property[creativeSequence] The basic position of the ad in relationship to other ads in the break.
 * @property[extensions] The array that represents VAST extensions.
 * @property[trackingEvents] The array that represents a list of event trackers.
 * @property[adBreakTrackingEvents] The array that represents an ad break tracking events.
 * @property[vastAdId] The identifier of the ad, as defined by VAST.
 *
 * @constructor Constructs an AdData object from [start], [startDate] and [duration] and the ad metadata.
 */
class AdData(
    start: Double, // The value is always present
    startDate: Double, // The value is always present
    duration: Double, // The value is always present
    val skipOffset: Double, // The value is always present
    playCount: Int,

    val availId: String,
    val availAdIndex: Int,
    availAdCount: Int,
    val availStart: Double?,
    val availDuration: Double?,
    val availMarkedDuration: Double?,
    val inAvailStartOffset: Double?,
    val videoClickThrough: String?,

    val quartileEventOffsets: Array<Double?>?,

    val adId: String?,
    val adParameters: String?,
    val adSystem: String?,
    val adTitle: String?,
    adVerifications: Array<AdVerification>?,
    icons: Array<Icon>?,
    val companionAds: Array<CompanionAd>?,
    val creativeId: String?,
    val creativeSequence: String?,
    val extensions: Array<Extension>?,
    val trackingEvents: Array<TrackingEvent>?,
    val adBreakTrackingEvents: Array<AdBreakTrackingEvent>?,
    val vastAdId: String?
): AdDataCommon(start, startDate, duration) {
    /**
     * Only playCount, availAdCount, adVerifications and icons are re-declared as var with an
     * internal setter; the other constructor values are fixed at construction. Code in this module
     * can update these four later, while code outside it can only read them.
     */
    var playCount: Int = playCount
        internal set

    var availAdCount: Int = availAdCount
        internal set

    /**
     * The internal setter only guards which array the property points to. Kotlin arrays stay
     * mutable, so anyone holding the reference can still overwrite its elements; the same is true
     * of every array-typed property in this file.
     */
    var adVerifications: Array<AdVerification>? = adVerifications
        internal set

    var icons: Array<Icon>? = icons
        internal set

    /**
     * Class that represents an ad verification.
     *
     * @property[executableResource] The array that represents a list of executable resources for the ad verification.
     * @property[javaScriptResource] The array that represents a list of JavaScript resources for the ad verification.
     * @property[trackingEvents] The array that represents a list of tracking events for the ad verification.
     * @property[vendor] The representation of the ad verification vendor.
     * @property[verificationParameters] The parameters for the ad verification.
     */
    @Serializable
    class AdVerification {
        /**
         * Every property starts as null, so the serializer can leave out any key and a missing
         * value decodes to null. Callers must null-check each field, including the arrays, because
         * an absent list stays null rather than becoming empty.
         */
        var executableResource: Array<ExecutableResource>? = null
            internal set
        var javaScriptResource: Array<JavaScriptResource>? = null
            internal set
        /**
         * Inside AdVerification, this name resolves to the nested AdVerification.TrackingEvent,
         * which has a single uri. It is not AdData.TrackingEvent or CompanionAd.TrackingEvent,
         * which carry beaconUrls arrays.
         */
        var trackingEvents: Array<TrackingEvent>? = null
            internal set
        var vendor: String? = null
            internal set
        var verificationParameters: String? = null
            internal set

        /**
         * Class that represents an executable resource for the ad verification.
         *
         * @property[apiFramework] The API framework associated with the verification resource.
         * @property[language] The language associated with the verification resource.
         * @property[type] The type associated with the verification resource.
         * @property[uri] A URI representation of the resource.
         */
        @Serializable
        class ExecutableResource {
            var apiFramework: String? = null
                internal set
            var language: String? = null
                internal set
            var type: String? = null
                internal set
            var uri: String? = null
                internal set
        }

        /**
         * Class that represents a JavaScript resource for the ad verification.
         *
         * @property[apiFramework] The API framework associated with the verification resource.
         * @property[browserOptional] A flag indicating whether the verification resource is browser-optional.
         * @property[uri] A URI representation of the resource.
         */
        @Serializable
        class JavaScriptResource {
            var apiFramework: String? = null
                internal set
            /**
             * This flag is stored as the raw string, not a Boolean. Callers have to interpret its
             * text themselves.
             */
            var browserOptional: String? = null
                internal set
            var uri: String? = null
                internal set
        }

        /**
         * Class that represents a tracking event for the ad verification.
         *
         * @property[event] The event type.
         * @property[uri] A URI representation of the event.
         */
        @Serializable
        class TrackingEvent {
            var event: String? = null
                internal set
            var uri: String? = null
                internal set
        }
    }

    /**
     * Class that represents an icon.
     *
     * @property[program] The program associated with the icon.
     * @property[width] The width of the icon.
     * @property[height] The height of the icon.
     * @property[xPosition] The X-coordinate position of the icon.
     * @property[yPosition] The Y-coordinate position of the icon.
     * @property[apiFramework] The API framework associated with the icon.
     * @property[duration] The duration of the icon.
     * @property[offset] The offset of the icon.
     * @property[pxratio] The pixel ratio of the icon.
     * @property[staticResource] The static resource associated with the icon.
     * @property[staticResources] The array that represents a list of static resources associated with the icon.
     * @property[iconClicks] An object that represents an icon click.
     */
    @Serializable
    class Icon {
        /**
         * All the numeric-looking fields in this class are kept as String and never parsed here,
         * including width, height, position, duration, offset and pxratio. Convert them where a
         * number is needed, and expect null or non-numeric text.
         */
        var program: String? = null
            internal set
        var width: String? = null
            internal set
        var height: String? = null
            internal set
        var xPosition: String? = null
            internal set
        var yPosition: String? = null
            internal set
        var apiFramework: String? = null
            internal set
        var duration: String? = null
            internal set
        var offset: String? = null
            internal set
        var pxratio: String? = null
            internal set
        var staticResource: String? = null
            internal set
        /**
         * staticResource and staticResources are separate, independently optional fields. Nothing
         * in this class keeps them consistent with each other, so check both.
         */
        var staticResources: Array<StaticResource>? = null
            internal set
        var iconClicks: IconClicks? = null
            internal set

        /**
         * Class that represents a static resource associated with the icon.
         *
         * @property[creativeType] The creative type of the static resource.
         * @property[uri] A URI representation of the static resource.
         */
        @Serializable
        class StaticResource {
            var creativeType: String? = null
                internal set
            var uri: String? = null
                internal set
        }

        /**
         * Class that represents icon clicks.
         *
         * @property[iconClickThrough] The click-through URL for the icon.
         * @property[iconClickFallbackImages] The array that represents a list of fallback images for icon clicks.
         */
        @Serializable
        class IconClicks {
            var iconClickThrough: String? = null
                internal set
            var iconClickFallbackImages: Array<IconClickFallbackImage>? = null
                internal set
        }

        /**
         * Class that represents a fallback image for icon clicks.
         *
         * @property[width] The width of the fallback image.
         * @property[height] The height of the fallback image.
         * @property[altText] The alternative text for the fallback image.
         * @property[staticResource] The static resource associated with the fallback image.
         * @property[staticResources] The array that represents a list of static resources associated with the fallback image.
         */
        @Serializable
        class IconClickFallbackImage {
            var width: String? = null
                internal set
            var height: String? = null
                internal set
            var altText: String? = null
                internal set
            var staticResource: String? = null
                internal set
            /**
             * This reuses Icon.StaticResource, so fallback images and icons share one resource
             * type. Changing that class affects both.
             */
            var staticResources: Array<StaticResource>? = null
                internal set
        }
    }

    /**
     * Class that represents a companion ad to the Linear creative.
     *
     * @property[adParameters] The ad parameters for the companion ad.
     * @property[altText] The alternative text for the companion ad.
     * @property[attributes] The attributes of the companion ad.
     * @property[companionClickThrough] The click-through URL for the companion ad.
     * @property[companionClickTracking] The click tracking URL for the companion ad.
     * @property[htmlResource] The HTML resource associated with the companion ad.
     * @property[iFrameResource] The iFrame resource associated with the companion ad.
     * @property[sequence] The sequence of the companion ad.
     * @property[staticResource] The static resource associated with the companion ad.
     * @property[trackingEvents] The array that represents a list of tracking events for the companion ad.
     */
    @Serializable
    class CompanionAd {
        var adParameters: String? = null
            internal set
        var altText: String? = null
            internal set
        var attributes: Attributes? = null
            internal set
        var companionClickThrough: String? = null
            internal set
        var companionClickTracking: String? = null
            internal set
        var htmlResource: String? = null
            internal set
        var iFrameResource: String? = null
            internal set
        var sequence: String? = null
            internal set
        var staticResource: String? = null
            internal set
        /**
         * Inside CompanionAd, this name resolves to CompanionAd.TrackingEvent, which has
         * beaconUrls and eventType. It is not the outer AdData.TrackingEvent, which has timing
         * fields.
         */
        var trackingEvents: Array<TrackingEvent>? = null
            internal set

        /**
         * Class that represents the attributes of a CompanionAd.
         *
         * @property[adSlotId] The ad slot ID for the attributes.
         * @property[apiFramework] The API framework for the attributes.
         * @property[assetHeight] The asset height for the attributes.
         * @property[assetWidth] The asset width for the attributes.
         * @property[expandedHeight] The expanded height for the attributes.
         * @property[expandedWidth] The expanded width for the attributes.
         * @property[height] The height for the attributes.
         * @property[id] The ID for the attributes.
         * @property[pxratio] The pixel ratio for the attributes.
         * @property[renderingMode] The rendering mode for the attributes.
         * @property[width] The width for the attributes.
         */
        @Serializable
        class Attributes {
            /**
             * Like Icon, these layout attributes are all raw strings, so sizes and ratios are not
             * validated or converted here.
             */
            var adSlotId: String? = null
                internal set
            var apiFramework: String? = null
                internal set
            var assetHeight: String? = null
                internal set
            var assetWidth: String? = null
                internal set
            var expandedHeight: String? = null
                internal set
            var expandedWidth: String? = null
                internal set
            var height: String? = null
                internal set
            var id: String? = null
                internal set
            var pxratio: String? = null
                internal set
            var renderingMode: String? = null
                internal set
            var width: String? = null
                internal set
        }

        /**
         * Class that represents a tracking event of a CompanionAd.
         *
         * @property[beaconUrls] The beacon URLs for the tracking event.
         * @property[eventType] The event type for the tracking event.
         */
        @Serializable
        class TrackingEvent {
            /**
             * A single companion event can list several beacon URLs; an empty or null array means
             * there is nothing to send for this event.
             */
            var beaconUrls: Array<String>? = null
                internal set
            var eventType: String? = null
                internal set
        }
    }

    /**
     * Class that represents an extension as defined by VAST extensions.
     *
     * @property[content] The content of the extension.
     * @property[type] The type of the extension.
     */
    @Serializable
    class Extension {
        /**
         * None of these classes override equals, so two instances with the same content compare as
         * different objects. Comparisons must look at individual fields.
         */
        var content: String? = null
            internal set
        var type: String? = null
            internal set
    }

    /**
     * Class that represents a tracking event.
     *
     * @property[beaconUrls] The collection of beacon URLs associated with a tracking event.
     * @property[durationInSeconds] The duration in seconds of the tracking event.
     * @property[eventId] The identifier of the tracking event.
     * @property[eventProgramDateTime] The date and time of the event.
     * @property[eventType] The event type, from the tracking event.
     * @property[startTimeInSeconds] The start time in seconds of the event.
     */
    @Serializable
    class TrackingEvent {
        /**
         * This is the type used by AdData.trackingEvents. Unlike the other TrackingEvent classes,
         * it carries timing as Double values in seconds.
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
         * startTimeInSeconds and durationInSeconds are independently nullable, so an event may
         * have one without the other. Check both before computing an end time such as start plus
         * duration, for example 12.0 + 3.5 = 15.5.
         */
        var startTimeInSeconds: Double? = null
            internal set
    }
}
