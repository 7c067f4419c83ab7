/*
 * Turns MediaTailor SDK ad objects into nested maps built only of Kotlin maps, lists and the
 * values read from the SDK objects. Each internal function handles one top-level ad part and hands
 * nested parts to private helpers, so a tracking event, icon, companion ad or verification becomes
 * one tree of maps. Null SDK arrays become empty lists and many null strings become empty strings,
 * while other fields, including nested objects such as staticResource, are placed in the map as
 * they are. The functions share no state and can be called in any order.
 */
package com.calmedex.mobile.playerv3.pritenix

import java.util.Locale

/**
 * Formats a number of seconds as an ISO-8601 duration; non-finite and non-positive values become "PT0S".
 */
internal fun isoDuration(seconds: Double): String {
    // NaN, infinities, zero and negatives all collapse to "PT0S", so the seconds string is never
    // empty or signed.
    if (!seconds.isFinite() || seconds <= 0.0) return "PT0S"
    // Whole values skip decimal formatting: 30.0 gives "PT30S". Fractions are rounded to three
    // places and trailing zeros are stripped: 1.5 becomes "1.500", then "1.5". A tiny value such
    // as 0.0004 becomes "0.000", then "0.", then "0", which gives "PT0S".
    val isWhole = seconds % 1.0 == 0.0
    val body = if (isWhole) seconds.toLong().toString()
    else String.format(Locale.US, "%.3f", seconds).trimEnd('0').trimEnd('.')
    return "PT${body}S"
}

/**
 * Null content or type becomes an empty string, so both keys always hold a string.
 */
internal fun serializeExtension(e: com.amazon.mediatailorsdk.AdData.Extension): Map<String, Any?> = mapOf(
    "content" to (e.content ?: ""),
    "type" to (e.type ?: "")
)

/**
 * A missing duration or start time counts as 0.0, so the seconds field and its ISO form agree: 0.0
 * pairs with "PT0S". eventProgramDateTime is passed through even when null.
 */
internal fun serializeTrackingEvent(e: com.amazon.mediatailorsdk.AdData.TrackingEvent): Map<String, Any?> {
    val durSec = e.durationInSeconds ?: 0.0
    val startSec = e.startTimeInSeconds ?: 0.0
    return mapOf(
        "beaconUrls" to (e.beaconUrls ?: emptyArray()).toList(),
        "duration" to isoDuration(durSec),
        "durationInSeconds" to durSec,
        "eventId" to (e.eventId ?: ""),
        "eventProgramDateTime" to e.eventProgramDateTime,
        "eventType" to (e.eventType ?: ""),
        "startTime" to isoDuration(startSec),
        "startTimeInSeconds" to startSec
    )
}

private fun serializeStaticResource(r: com.amazon.mediatailorsdk.AdData.Icon.StaticResource): Map<String, Any?> = mapOf(
    "creativeType" to (r.creativeType ?: ""),
    "uri" to (r.uri ?: "")
)

/**
 * Only the staticResources array is converted element by element; a null array yields an empty
 * list.
 */
private fun serializeIconClickFallbackImage(
    f: com.amazon.mediatailorsdk.AdData.Icon.IconClickFallbackImage
): Map<String, Any?> = mapOf(
    "altText" to f.altText,
    "height" to f.height,
    "staticResource" to f.staticResource,
    "staticResources" to (f.staticResources ?: emptyArray()).map { serializeStaticResource(it) },
    "width" to f.width
)

private fun serializeIconClicks(c: com.amazon.mediatailorsdk.AdData.Icon.IconClicks): Map<String, Any?> = mapOf(
    "iconClickFallbackImages" to c.iconClickFallbackImages?.map { serializeIconClickFallbackImage(it) },
    "iconClickThrough" to (c.iconClickThrough ?: ""),
    "iconClickTrackings" to null as Any?
)

internal fun serializeIcon(icon: com.amazon.mediatailorsdk.AdData.Icon): Map<String, Any?> = mapOf(
    "apiFramework" to icon.apiFramework,
    "duration" to icon.duration,
    "height" to icon.height,
    "htmlResources" to null as Any?,
    "iFrameResources" to null as Any?,
    "iconClicks" to icon.iconClicks?.let { serializeIconClicks(it) },
    "iconViewTrackings" to null as Any?,
    "offset" to icon.offset,
    "program" to icon.program,
    "pxratio" to icon.pxratio,
    "staticResource" to icon.staticResource,
    "staticResources" to (icon.staticResources ?: emptyArray()).map { serializeStaticResource(it) },
    "width" to icon.width,
    "xPosition" to icon.xPosition,
    "yPosition" to icon.yPosition
)

private fun serializeCompanionAdAttributes(
    a: com.amazon.mediatailorsdk.AdData.CompanionAd.Attributes
): Map<String, Any?> = mapOf(
    "adSlotId" to a.adSlotId,
    "apiFramework" to a.apiFramework,
    "assetHeight" to a.assetHeight,
    "assetWidth" to a.assetWidth,
    "expandedHeight" to a.expandedHeight,
    "expandedWidth" to a.expandedWidth,
    "height" to a.height,
    "id" to a.id,
    "pxratio" to a.pxratio,
    "renderingMode" to a.renderingMode,
    "width" to a.width
)

/**
 * Companion tracking events keep just beaconUrls and eventType, a smaller shape than
 * serializeTrackingEvent produces.
 */
internal fun serializeCompanionAd(c: com.amazon.mediatailorsdk.AdData.CompanionAd): Map<String, Any?> = mapOf(
    "adParameters" to c.adParameters,
    "altText" to c.altText,
    "attributes" to c.attributes?.let { serializeCompanionAdAttributes(it) },
    "companionClickThrough" to c.companionClickThrough,
    "companionClickTracking" to c.companionClickTracking,
    "htmlResource" to c.htmlResource,
    "iFrameResource" to c.iFrameResource,
    "sequence" to c.sequence,
    "staticResource" to c.staticResource,
    "trackingEvents" to (c.trackingEvents ?: emptyArray()).map { e ->
        mapOf(
            "beaconUrls" to (e.beaconUrls ?: emptyArray()).toList(),
            "eventType" to (e.eventType ?: "")
        )
    }
)

/**
 * Each resource array is reduced to a few named fields, and a null array becomes an empty list.
 */
internal fun serializeAdVerification(v: com.amazon.mediatailorsdk.AdData.AdVerification): Map<String, Any?> = mapOf(
    "executableResource" to (v.executableResource ?: emptyArray()).map { r ->
        mapOf(
            "apiFramework" to r.apiFramework,
            "language" to r.language,
            "type" to r.type,
            "uri" to r.uri
        )
    },
    "javaScriptResource" to (v.javaScriptResource ?: emptyArray()).map { r ->
        mapOf(
            "apiFramework" to r.apiFramework,
            "browserOptional" to r.browserOptional,
            "uri" to r.uri
        )
    },
    "trackingEvents" to (v.trackingEvents ?: emptyArray()).map { t ->
        mapOf("event" to t.event, "uri" to t.uri)
    },
    "vendor" to v.vendor,
    "verificationParameters" to v.verificationParameters
)
