package com.amazon.mediatailorsdk

import com.amazon.mediatailorsdk.network.tracking.model.AdTrackingResponse
import com.amazon.mediatailorsdk.utils.iso8601IntervalToSeconds
import com.amazon.mediatailorsdk.utils.isoDateTimeStringToEpochSeconds

/**
 * What the tracker last saw of an avail: the digest of its ads and each ad's start and duration
 * by ad ID.
 */
internal class AvailInfo(val digest: String, val ads: MutableMap<String, AdInfo>)

internal class AdInfo(val start: Double, val duration: String?)

/**
 * The tracking event types whose start times give the quartile offsets, in the order of
 * [AdData.quartileEventOffsets]; without a start time the offset is that fraction of the duration.
 */
private val quartileEventTypes = listOf("firstQuartile" to 0.25, "midpoint" to 0.5, "thirdQuartile" to 0.75, "complete" to 1.0)

/**
 * Builds the [AdData] of [ad], the ad number [adNo] of [adCount] in an avail; null when the ad has
 * no duration.
 */
internal fun createAdData(
    adStart: Double,
    availId: String,
    adNo: Int,
    adCount: Int,
    availStart: Double?,
    availDuration: Double?,
    availMarkedDuration: Double?,
    adBreakTrackingEvents: Array<AdBreakTrackingEvent>?,
    ad: AdTrackingResponse.Ad
): AdData? {
    val duration = ad.durationInSeconds ?: iso8601IntervalToSeconds(ad.duration) ?: return null
    val trackingEvents = ad.trackingEvents
    val quartileEventOffsets = quartileEventTypes.map { (type, fraction) ->
        trackingEvents?.firstOrNull { it.eventType == type }?.startTimeInSeconds?.let { it - adStart } ?: (duration * fraction)
    }.toTypedArray<Double?>()
    val videoClickThrough = trackingEvents?.firstOrNull { it.eventType == "clickThrough" }?.beaconUrls?.firstOrNull()
    return AdData(
        adStart,
        isoDateTimeStringToEpochSeconds(ad.adProgramDateTime) ?: 0.0,
        duration,
        skipOffsetSeconds(ad.skipOffset, duration),
        0,
        availId,
        adNo,
        adCount,
        availStart,
        availDuration,
        availMarkedDuration,
        availStart?.let { adStart - it },
        videoClickThrough,
        quartileEventOffsets,
        ad.adId,
        ad.adParameters,
        ad.adSystem,
        ad.adTitle,
        ad.adVerifications,
        ad.icons,
        ad.companionAds,
        ad.creativeId,
        ad.creativeSequence,
        ad.extensions,
        trackingEvents,
        adBreakTrackingEvents,
        ad.vastAdId
    )
}

/**
 * Seconds of a VAST skip offset: "HH:MM:SS(.mmm)", a percentage of [duration] such as "25%", or
 * an ISO 8601 duration; -1.0 when the ad can't be skipped.
 */
private fun skipOffsetSeconds(skipOffset: String?, duration: Double): Double {
    val offset = skipOffset?.trim()
    if (offset.isNullOrEmpty()) return -1.0
    if (offset.endsWith("%")) {
        return offset.dropLast(1).toDoubleOrNull()?.let { duration * it / 100.0 } ?: -1.0
    }
    val parts = offset.split(":")
    if (parts.size == 3) {
        val (hours, minutes, seconds) = parts.map { it.toDoubleOrNull() ?: return -1.0 }
        return hours * 3600.0 + minutes * 60.0 + seconds
    }
    return iso8601IntervalToSeconds(offset) ?: -1.0
}

/**
 * Builds the [NonLinearAdsData] of an avail's [nonLinearAds]; it lasts as long as its longest ad,
 * else [DEFAULT_NONLINEAR_AD_DURATION]. Null when it holds no ad.
 */
internal fun createNonLinearAdsData(
    availStart: Double,
    availStartDate: Double,
    availId: String?,
    adBreakTrackingEvents: Array<AdBreakTrackingEvent>?,
    nonLinearAds: AdTrackingResponse.NonLinearAds,
    nonlinearAvail: Boolean
): NonLinearAdsData? {
    val adList = nonLinearAds.nonLinearAdList
    if (adList.isNullOrEmpty()) return null
    val duration = adList.mapNotNull { it.durationInSeconds }.maxOrNull() ?: DEFAULT_NONLINEAR_AD_DURATION
    return NonLinearAdsData(availStart, availStartDate, duration, availId, nonlinearAvail, adList,
        nonLinearAds.extensions, nonLinearAds.trackingEvents, adBreakTrackingEvents)
}
