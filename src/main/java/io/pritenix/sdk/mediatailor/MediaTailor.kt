/*
 * Bridges a MediaTailor ad session to the adapter's ad events and to Open Measurement.
 * setupAdSession stores the session in MediaTailorHelper, starts OMManager, and registers an
 * AdObserver that turns each MediaTailor ad callback into a DzAdEvent passed to the adapter's
 * onAdEvent. The same observer forwards tracking events to OMManager on an ad's first play. Going
 * the other way, the mtSdk listener passes the player's playhead, playback events and ad metadata
 * to MediaTailorHelper. The top-level adObserver holds one observer at a time and removeSession is
 * the call that detaches it, so call setupAdSession first.
 */
package io.pritenix.sdk.mediatailor

import android.view.View

import com.amazon.mediatailorsdk.AdData
import com.amazon.mediatailorsdk.AdObserver
import com.amazon.mediatailorsdk.AdTrackingEvent
import com.amazon.mediatailorsdk.PlaybackEvent
import com.amazon.mediatailorsdk.Session

import io.pritenix.sdk.DzAdapter
import io.pritenix.sdk.ad.DzAd
import io.pritenix.sdk.ad.DzAdEvent
import io.pritenix.sdk.ad.DzAdEventType
import io.pritenix.sdk.ad.DzAdSessionMetadata
import io.pritenix.sdk.logs.logger
import io.pritenix.sdk.openmeasurement.FriendlyObstruction
import io.pritenix.sdk.openmeasurement.OMManager
import io.pritenix.sdk.openmeasurement.OmVendor
import io.pritenix.sdk.utils.AdapterCallbackListener
import io.pritenix.sdk.utils.DzPlaybackEvent

/**********************
 * Integration Steps:
 *     1. setupAdSession(session), which also registers the AdapterCallbackListener(mtSdk)
 *     2. To remove session removeSession()
***********************/

private var adObserver: AdObserver? = null

/**
 * Used both as the vendor for each OM session and as the source of partnerInfo, so the two always
 * report the same name and version.
 */
private val vendor = OmVendor(name = "Amazon2", version = "1.0.0")

/**
 * AdapterCallbackListener to handle Ad Playback events, Ad Session and Ad Playhead.
 */
private val mtSdk = object : AdapterCallbackListener {

    // The millisecond playhead is widened to Double but not rescaled before it reaches the helper.
    override fun onPlaybackUpdate(playHeadMs: Long, livePlayHeadMs: Double?) {
        logger.v("MediaTailor Playhead Update: $playHeadMs ms")
        MediaTailorHelper.updateProgress(playHeadMs.toDouble(), livePlayHeadMs)
    }

    // The adapter's playback event is first turned into MediaTailor's PlaybackEvent by toAdEvents.
    override fun onAdPlaybackEvents(event: DzPlaybackEvent) {
        logger.v("MediaTailor Playback Event: $event")
        MediaTailorHelper.sendAdPlaybackEvents(event.toAdEvents())
    }

    override fun onAdInitialise(adSessionMetadata: DzAdSessionMetadata) {
        logger.v("MediaTailor Ad Initialisation: ${adSessionMetadata.adId}")
        MediaTailorHelper.sendAdSession(adSessionMetadata)
    }
}

fun DzAdapter.setupAdSession(
    session: Session,
    adView: View,
    contentUrl: String,
    friendlyObstructions: List<FriendlyObstruction> = listOf()
) {
    MediaTailorHelper.setMediaSession(session)
    OMManager.init(adView.context.applicationContext)
    adObserver = object : AdObserver() {
        /**
         * Method used for receiving the Ad events: AdTrackingEvent
         */
        override fun onAdTrackingEvent(adData: AdData, adTrackingEvent: AdTrackingEvent) {
            super.onAdTrackingEvent(adData, adTrackingEvent)
            logger.v("MediaTailor Ad Tracking Event: ${adTrackingEvent.name}")

            // OM sees an ad's events only while playCount is 1, so a replayed ad sends nothing
            // more to OM. The position is worked out from the playhead at the moment of the event.
            if (omEnabled && adData.playCount == 1) {
                trackOmEvent(
                    adData,
                    adTrackingEvent,
                    position = adData.toDzAd(playHeadSeconds).position
                )
            } else logger.v("MediaTailor event ${adTrackingEvent.name} not tracked by OM playCount: ${adData.playCount} and omEnabled: $omEnabled")
        }

        private fun trackOmEvent(
            adData: AdData,
            adTrackingEvent: AdTrackingEvent,
            position: DzAd.Position,
        ) {
            try {
                // The player volume is read when the event arrives. The lambda is handed to
                // OMManager, which decides when to run it, and it captures adView, contentUrl and
                // friendlyObstructions from this setupAdSession call.
                OMManager.handleAdEvent(adTrackingEvent.toOmEvent(adData, position, getMediaPlayerVolume())) {
                    OMManager.initSession(adData, adView, contentUrl, vendor, friendlyObstructions)
                }
            } catch (ex: Exception) {
                // OM failures are logged and skipped so ad tracking goes on
                logger.v("MediaTailor OM event ${adTrackingEvent.name} failed: ${ex.message}")
            }
        }

        override fun onAdLoad(adData: AdData) {
            super.onAdLoad(adData)
            logger.v("MediaTailor Ad Load Event for Ad ID: ${adData.adId}")
            // LOADED, START and CLICK_THROUGH go through toPritenixEvent, so each is mapped by
            // toDzEventType.
            onAdEvent(toPritenixEvent(AdTrackingEvent.LOADED, adData))
        }

        override fun onAdStart(adData: AdData, adElapsedTime: Double, playhead: Double) {
            super.onAdStart(adData, adElapsedTime, playhead)
            logger.v("MediaTailor Ad Start Event for Ad ID: ${adData.adId} at playhead: $playhead s")
            onAdEvent(toPritenixEvent(AdTrackingEvent.START, adData))
        }

        override fun onAdClick(adData: AdData) {
            super.onAdClick(adData)
            logger.v("MediaTailor Ad Click Event for Ad ID: ${adData.adId}")
            onAdEvent(toPritenixEvent(AdTrackingEvent.CLICK_THROUGH, adData))
        }

        override fun onAdProgress(adData: AdData, adElapsedTime: Double, playhead: Double) {
            super.onAdProgress(adData, adElapsedTime, playhead)
            logger.v("MediaTailor Ad Progress Event for Ad ID: ${adData.adId} at playhead: $playhead s")
            // Progress and end events are built directly with their adapter event type instead of
            // going through toPritenixEvent.
            val ad = adData.toDzAd(this@setupAdSession.playHeadSeconds)
            // toDzEventType has no case that yields AD_PROGRESS, so this type can only come from
            // here.
            val dzEvent = DzAdEvent(DzAdEventType.AD_PROGRESS, ad)
            this@setupAdSession.onAdEvent(dzEvent)
        }

        override fun onAdEnd(adData: AdData) {
            super.onAdEnd(adData)
            val ad = adData.toDzAd(this@setupAdSession.playHeadSeconds)
            // The adapter gets COMPLETED before the OM session is ended on the next line.
            val dzEvent = DzAdEvent(DzAdEventType.COMPLETED, ad)
            this@setupAdSession.onAdEvent(dzEvent)
            // The OM session is ended on each ad end, whether or not omEnabled is set.
            OMManager.onSessionEnd()
        }

        private fun toPritenixEvent(
            adTrackingEvent: AdTrackingEvent,
            adData: AdData
        ): DzAdEvent {
            val ad = adData.toDzAd(this@setupAdSession.playHeadSeconds)
            logger.v("MediaTailor Ad Event: ${adTrackingEvent.name} for Ad ID: ${ad.id}")
            return DzAdEvent(adTrackingEvent.toDzEventType(), ad)
        }
    }

    // adObserver was assigned just above, so this block runs on each setup. The playback listener
    // is added only after the observer is on the session.
    adObserver?.let {
        session.addAdObserver(it)
        logger.v("MediaTailor AdObserver added to session")
        addPlaybackListener(mtSdk)
    }
}

fun DzAdapter.trackAdSkip() = MediaTailorHelper.onAdSkip()

/**
 * Fire this event to notify the SDK when Ad is Clicked.
 */
fun DzAdapter.trackAdClick() = MediaTailorHelper.onAdClickThrough()

/**
 * Method to set the FriendlyObstructions
 */
fun DzAdapter.registerFriendlyObstructions(friendlyObstructions: List<FriendlyObstruction>) {
    OMManager.registerFriendlyObstructions(friendlyObstructions)
}

/**
 * Method to unregister the FriendlyObstructions
 */
fun DzAdapter.unregisterFriendlyObstructions(friendlyObstructions: List<FriendlyObstruction>) {
    OMManager.unregisterFriendlyObstructions(friendlyObstructions)
}

/**
 * If no observer is set, the let block does nothing and the rest of the cleanup still runs. The
 * observer is removed from the session read from MediaTailorHelper, and that read happens before
 * removeMediaSession is called.
 */
fun DzAdapter.removeSession() {
    adObserver?.let {
        MediaTailorHelper.getMediaSession()?.removeAdObserver(it)
    }
    adObserver = null
    MediaTailorHelper.removeMediaSession()
    removePlaybackListener(mtSdk)
    logger.v("MediaTailor session removed")
}

/**
 * playHead is in whole seconds. Ad times are scaled to milliseconds: a playHead of 95 and a start
 * of 90 give a progress of 5000. A missing adId, title, adSystem or creativeId becomes an empty
 * string.
 */
private fun AdData.toDzAd(playHead: Long): DzAd {
    // Missing availStart or availDuration count as 0, so an avail with no start is classed as
    // PreRoll. adPosition is 1-based: an availAdIndex of 0 gives 1. skipOffset is cut to whole
    // seconds, so 5.7 gives 5. The wrapper lists are always empty.
    return DzAd(
        id = adId ?: "",
        progress = (playHead - start.toLong()) * 1000,
        duration = duration.toLong() * 1000,
        advertiserName = adTitle ?: "",
        adSystem = adSystem ?: "",
        creativeId = creativeId ?: "",
        skipTimeOffset = skipOffset.toLong(),
        wrapperIds = emptyList(),
        wrapperCreativeId = emptyList(),
        wrapperAdSystem = emptyList(),
        adClickUrl = videoClickThrough,
        position = adPosition(availStart?.toLong() ?: 0, availDuration?.toLong() ?: 0, playHead),
        adPosition = availAdIndex + 1,
        totalAds = availAdCount
    )
}

/**
 * Compares whole seconds exactly. With availStart 30 and duration 15, a playHead of 45 gives
 * PostRoll and a playHead of 40 gives MidRoll. Any avail starting at 0 is PreRoll, whatever the
 * playhead.
 */
private fun adPosition(availStart: Long, duration: Long, playHead: Long): DzAd.Position {
    return when {
        availStart == 0L -> DzAd.Position.PreRoll
        availStart + duration == playHead -> DzAd.Position.PostRoll
        else -> DzAd.Position.MidRoll
    }
}

/**
 * Maps each of the 15 tracking events to one adapter event type, one to one.
 */
private fun AdTrackingEvent.toDzEventType(): DzAdEventType {
    return when (this) {
        AdTrackingEvent.LOADED -> DzAdEventType.LOADED
        AdTrackingEvent.CLICK_THROUGH -> DzAdEventType.CLICKED
        AdTrackingEvent.START -> DzAdEventType.STARTED
        AdTrackingEvent.FIRST_QUARTILE -> DzAdEventType.FIRST_QUARTILE
        AdTrackingEvent.MID_POINT -> DzAdEventType.MIDPOINT
        AdTrackingEvent.THIRD_QUARTILE -> DzAdEventType.THIRD_QUARTILE
        AdTrackingEvent.COMPLETE -> DzAdEventType.COMPLETED
        AdTrackingEvent.SKIP -> DzAdEventType.SKIPPED
        AdTrackingEvent.PAUSE -> DzAdEventType.PAUSED
        AdTrackingEvent.RESUME -> DzAdEventType.RESUMED
        AdTrackingEvent.IMPRESSION -> DzAdEventType.IMPRESSION
        AdTrackingEvent.MUTE -> DzAdEventType.MUTED
        AdTrackingEvent.UNMUTE -> DzAdEventType.UNMUTED
        AdTrackingEvent.FULLSCREEN -> DzAdEventType.FULLSCREEN
        AdTrackingEvent.EXIT_FULLSCREEN -> DzAdEventType.EXIT_FULLSCREEN
    }
}

/**
 * The player's PLAYING is reported to MediaTailor as START. Every other value keeps its own name.
 */
private fun DzPlaybackEvent.toAdEvents(): PlaybackEvent {
    return when (this) {
        DzPlaybackEvent.PLAYING -> PlaybackEvent.START
        DzPlaybackEvent.RESUME -> PlaybackEvent.RESUME
        DzPlaybackEvent.PAUSE -> PlaybackEvent.PAUSE
        DzPlaybackEvent.END -> PlaybackEvent.END
        DzPlaybackEvent.MUTE -> PlaybackEvent.MUTE
        DzPlaybackEvent.UNMUTE -> PlaybackEvent.UNMUTE
        DzPlaybackEvent.FULLSCREEN -> PlaybackEvent.FULLSCREEN
        DzPlaybackEvent.EXIT_FULLSCREEN -> PlaybackEvent.EXIT_FULLSCREEN
    }
}

/**
 * Divides the millisecond playhead by 1000 and truncates, so 95999 ms gives 95 s.
 */
private val DzAdapter.playHeadSeconds get() = (getPlayHead() / 1000.0).toLong()

/**
 * Built from vendor, so it reports the same name and version that OM sessions get.
 */
val DzAdapter.partnerInfo: PartnerInfo
    get() = PartnerInfo(name = vendor.name, version = vendor.version)
