/*
 * Converts MediaTailor AdData and tracking events into the Open Measurement types used by
 * OMManager. MediaTailor.kt calls toOmEvent for each tracked event and passes initSession in the
 * lambda it gives to handleAdEvent. initSession starts a session only when the ad has at least one
 * verification script with a non-blank URI. The helpers below it build the VAST properties, the
 * duration and the universal ad id fields.
 */
package io.pritenix.sdk.mediatailor

import android.view.View

import com.amazon.mediatailorsdk.AdData
import com.amazon.mediatailorsdk.AdTrackingEvent

import io.pritenix.sdk.ad.DzAd
import io.pritenix.sdk.logs.logger
import io.pritenix.sdk.openmeasurement.FriendlyObstruction
import io.pritenix.sdk.openmeasurement.OMManager
import io.pritenix.sdk.openmeasurement.OMVastProperties
import io.pritenix.sdk.openmeasurement.OmAdData
import io.pritenix.sdk.openmeasurement.OmAdVerification
import io.pritenix.sdk.openmeasurement.OmEvent
import io.pritenix.sdk.openmeasurement.OmSessionPayload
import io.pritenix.sdk.openmeasurement.OmVendor

/**
 * Only LOADED, START and UNMUTE carry data: LOADED the VAST properties for the position, START the
 * duration and volume, UNMUTE the volume. Every other event maps to a plain OM object.
 */
internal fun AdTrackingEvent.toOmEvent(ad: AdData, position: DzAd.Position, mediaPlayerVolume: Float): OmEvent {
    return when (this) {
        AdTrackingEvent.IMPRESSION -> OmEvent.Impression
        AdTrackingEvent.LOADED -> OmEvent.Loaded(vastProperties = ad.createVastProperties(position))
        AdTrackingEvent.START -> OmEvent.Start(durationSeconds = ad.getDurationSeconds(), mediaPlayerVolume)
        AdTrackingEvent.FIRST_QUARTILE -> OmEvent.FirstQuartile
        AdTrackingEvent.MID_POINT -> OmEvent.MidPoint
        AdTrackingEvent.THIRD_QUARTILE -> OmEvent.ThirdQuartile
        AdTrackingEvent.COMPLETE -> OmEvent.Complete
        AdTrackingEvent.MUTE -> OmEvent.Mute
        AdTrackingEvent.UNMUTE -> OmEvent.Unmute(mediaPlayerVolume)
        AdTrackingEvent.PAUSE -> OmEvent.Pause
        AdTrackingEvent.RESUME -> OmEvent.Resume
        AdTrackingEvent.FULLSCREEN -> OmEvent.Fullscreen
        AdTrackingEvent.EXIT_FULLSCREEN -> OmEvent.ExitFullscreen
        AdTrackingEvent.CLICK_THROUGH -> OmEvent.ClickThrough
        AdTrackingEvent.SKIP -> OmEvent.Skip
    }
}

internal fun OMManager.initSession(
    ad: AdData,
    adView: View,
    contentUrl: String,
    vendor: OmVendor,
    friendlyObstructions: List<FriendlyObstruction> = listOf()) {

    // A null verification array is treated as empty. Each verification can yield several entries,
    // one for each script resource, and these are flattened into one list.
    @Suppress("RemoveRedundantQualifierName")
    val adVerifications = (ad.adVerifications ?: arrayOf<AdData.AdVerification>())
        .flatMap { it.toOmAdVerifications() }

    // With nothing to verify, no OmSessionPayload is built and OMManager.initialiseSession is not
    // called for this ad.
    if(adVerifications.isEmpty()) {
        logger.v("Session not initialise because of ad verification is missing")
        return
    }

    logger.v("Ad verification called for vendors: ${adVerifications.map { it.vendor }}")

    // A null adId becomes an empty string. Both universal ad id fields come from helpers below
    // that return null.
    val omAdData = OmAdData(
        adId = ad.adId ?: "",
        adVerifications = adVerifications,
        universalAdIdValue = ad.getUniversalAdIdValue(),
        universalAdIdRegistry = ad.getUniversalAdIdRegistry())

    this.initialiseSession(
        OmSessionPayload(
        ad = omAdData,
        adView = adView,
        friendlyObstructions = friendlyObstructions,
        contentUrl = contentUrl,
        vendor = vendor)
    )
}

/**
 * Every resource shares the vendor and verificationParameters of its AdVerification. Resources
 * whose uri is null or blank are dropped, so a verification with only such resources adds nothing.
 */
private fun AdData.AdVerification.toOmAdVerifications(): List<OmAdVerification> {
    return (this.javaScriptResource?: arrayOf())
        .map { javaScriptResource ->
            if (!javaScriptResource.uri.isNullOrBlank()) {
                OmAdVerification(
                    vendor = this.vendor,
                    javaScriptResource = javaScriptResource.uri!!,
                    verificationParameters)
            } else null
        }.mapNotNull {
            it
        }
}

/**
 * autoStart is always false. skipAble is true for any skipOffset of 0 or more, so a negative
 * offset such as -1 marks the ad as not skippable. The position is passed by enum name, such as
 * "MidRoll".
 */
private fun AdData.createVastProperties(position: DzAd.Position): OMVastProperties {
    return OMVastProperties(
        autoStart = false,
        skipOffset = this.skipOffset.toFloat(),
        skipAble = this.skipOffset >= 0.0,
        position = position.name)
}

/**
 * If converting the duration throws, the error is logged and 0.0 is returned instead of the
 * exception going up.
 */
private fun AdData.getDurationSeconds(): Float {
    var duration = 0.0f
    try {
        duration = this.duration.toFloat()
    } catch (ex: Exception) {
        logger.e("Failed to parse ad duration: ${ex.message}")
    }
    return duration
}

/**
 * Always returns null, so OmAdData never gets a registry.
 */
private fun AdData.getUniversalAdIdRegistry(): String? {
    return null
}

/**
 * Always returns null, so OmAdData never gets a universal ad id value.
 */
private fun AdData.getUniversalAdIdValue(): String? {
    return null
}
