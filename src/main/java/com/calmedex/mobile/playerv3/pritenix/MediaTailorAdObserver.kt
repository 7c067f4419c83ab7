/*
 * Turns the MediaTailor SDK's ad start, progress and end callbacks into MediaTailorAdEventPayload
 * objects and hands each one to the onAdEvent callback. Every callback builds its payload with
 * makePayload, tagged by a type string, and then passes it to dispatch. Dispatch runs onAdEvent at
 * once when already on the main looper and otherwise posts it to mainHandler. No state is kept
 * between callbacks, so each payload stands on its own.
 */
package com.calmedex.mobile.playerv3.pritenix

import android.os.Handler
import android.os.Looper
import com.amazon.mediatailorsdk.AdData
import com.amazon.mediatailorsdk.AdObserver

internal class MediaTailorAdObserver(
    private val mainHandler: Handler,
    private val onAdEvent: (MediaTailorAdEventPayload) -> Unit,
) : AdObserver() {
  override fun onAdStart(adData: AdData, adElapsedTime: Double, playhead: Double) {
    dispatch(makePayload("adStart", adData, adElapsedTime, playhead))
  }

  override fun onAdProgress(adData: AdData, adElapsedTime: Double, playhead: Double) {
    dispatch(makePayload("adProgress", adData, adElapsedTime, playhead))
  }

  /**
   * The end callback gets no elapsed time or playhead, so elapsed is set to the ad's full duration
   * and playhead to start plus duration; with start 30 and duration 15 that gives elapsed 15,
   * playhead 45 and endPosition 45.
   */
  override fun onAdEnd(adData: AdData) {
    dispatch(
        makePayload(
            "adEnd",
            adData,
            adData.duration,
            adData.start + adData.duration,
        ),
    )
  }

  // Always deliver events on the main thread.
  private fun dispatch(payload: MediaTailorAdEventPayload) {
    if (Looper.myLooper() == Looper.getMainLooper()) {
      onAdEvent(payload)
    } else {
      // Off the main looper the call is queued, so onAdEvent runs later, in posting order, on
      // mainHandler's thread.
      mainHandler.post { onAdEvent(payload) }
    }
  }

  /**
   * endPosition is the playhead where the ad finishes: playhead minus time already played plus
   * full duration, so playhead 40, elapsed 10 and duration 15 give 45. Start, duration and skip
   * offset are sent both as seconds and through isoDuration.
   */
  private fun makePayload(
      type: String,
      adData: AdData,
      elapsed: Double,
      playhead: Double,
  ): MediaTailorAdEventPayload {
    // adIndex counts from 1, so availAdIndex 0 is sent as 1. Null strings become "" and null
    // arrays become empty lists. skipOffset is null when the ad's skipOffset is negative.
    return MediaTailorAdEventPayload(
        type = type,
        elapsedTime = elapsed,
        clickThroughUrl = adData.videoClickThrough,
        endPosition = playhead - elapsed + adData.duration,
        availId = adData.availId,
        adIndex = adData.availAdIndex + 1,
        adCount = adData.availAdCount,
        skipOffsetInSeconds = adData.skipOffset,
        adId = adData.adId ?: "",
        adParameters = adData.adParameters ?: "",
        adSystem = adData.adSystem ?: "",
        adTitle = adData.adTitle ?: "",
        adVerifications =
            (adData.adVerifications ?: emptyArray()).map {
              serializeAdVerification(it)
            },
        companionAds = (adData.companionAds ?: emptyArray()).map { serializeCompanionAd(it) },
        creativeId = adData.creativeId ?: "",
        creativeSequence = adData.creativeSequence ?: "",
        duration = isoDuration(adData.duration),
        durationInSeconds = adData.duration,
        extensions = (adData.extensions ?: emptyArray()).map { serializeExtension(it) },
        icons = (adData.icons ?: emptyArray()).map { serializeIcon(it) },
        skipOffset = if (adData.skipOffset >= 0) isoDuration(adData.skipOffset) else null,
        startTime = isoDuration(adData.start),
        startTimeInSeconds = adData.start,
        trackingEvents =
            (adData.trackingEvents ?: emptyArray()).map { serializeTrackingEvent(it) },
        vastAdId = adData.vastAdId ?: "",
    )
  }
}
