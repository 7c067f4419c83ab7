package com.amazon.mediatailorsdk

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The events that a player's ad UI listens to ([SessionCommon.addUiEventListener]).
 */
enum class SessionUiEvent {
    AD_START,
    AD_END,
    AD_PROGRESS,
    AD_CLICK,
    AD_CAN_SKIP,
    AD_INCOMING,
    NONLINEAR_AD_START,
    NONLINEAR_AD_END,
    AD_TRACKING_INFO_RESPONSE
}

/**
 * What a [SessionUiEvent] carries; values that do not apply to the event are null.
 *
 * @property[adObject] the current ad and its click-through URL.
 * @property[nonLinearAdsObject] the nonlinear ads that start or end.
 * @property[adClickthroughUrl] the URL that a click on the ad opens.
 * @property[adElapsedTime] seconds played of the current ad.
 * @property[adCountdown] seconds left to the end of the ad and of its avail.
 * @property[timeToNextAd] seconds to the start of the next ad.
 */
class SessionUiEventData(
    val adObject: AdObject?,
    val nonLinearAdsObject: NonLinearAdsData?,
    val adClickthroughUrl: String?,
    val adElapsedTime: Double?,
    val adCountdown: AdCountdown?,
    val timeToNextAd: Double?
) {
    class AdObject(val adData: AdData, val adClickthroughUrl: String?)

    class AdCountdown(val toAdEnd: Double, val toAvailEnd: Double)
}

/**
 * Turns the session's ad events into [SessionUiEvent]s for the listeners of each event, which are
 * called on the main thread.
 */
internal class SessionUiEventManager : AdObserver() {
    private val listeners = HashMap<SessionUiEvent, CopyOnWriteArrayList<(SessionUiEvent, SessionUiEventData) -> Unit>>()

    /** The ad whose AD_CAN_SKIP was sent, so that it is sent once per play. */
    private var canSkipAd: AdData? = null

    fun addEventListener(event: SessionUiEvent, listener: (SessionUiEvent, SessionUiEventData) -> Unit) {
        synchronized(listeners) { listeners.getOrPut(event) { CopyOnWriteArrayList() }.addIfAbsent(listener) }
    }

    fun removeEventListener(event: SessionUiEvent, listener: (SessionUiEvent, SessionUiEventData) -> Unit) {
        synchronized(listeners) { listeners[event]?.remove(listener) }
    }

    fun dispatchEvent(event: SessionUiEvent, data: SessionUiEventData) {
        val eventListeners = synchronized(listeners) { listeners[event]?.toList() } ?: return
        threading.coroutineScope.launch(Dispatchers.Main) {
            eventListeners.forEach { it(event, data) }
        }
    }

    private fun adEventData(adData: AdData, adElapsedTime: Double?): SessionUiEventData {
        val countdown = adElapsedTime?.let { elapsed ->
            val availEnd = (adData.availStart ?: adData.start) + (adData.availDuration ?: adData.duration)
            SessionUiEventData.AdCountdown(adData.duration - elapsed, availEnd - adData.start - elapsed)
        }
        return SessionUiEventData(SessionUiEventData.AdObject(adData, adData.videoClickThrough), null,
            adData.videoClickThrough, adElapsedTime, countdown, null)
    }

    override fun onAdStart(adData: AdData, adElapsedTime: Double, playhead: Double) {
        canSkipAd = null
        dispatchEvent(SessionUiEvent.AD_START, adEventData(adData, adElapsedTime))
    }

    override fun onAdProgress(adData: AdData, adElapsedTime: Double, playhead: Double) {
        dispatchEvent(SessionUiEvent.AD_PROGRESS, adEventData(adData, adElapsedTime))
        // A negative skip offset means that the ad can't be skipped.
        if (adData.skipOffset >= 0.0 && adElapsedTime >= adData.skipOffset && canSkipAd !== adData) {
            canSkipAd = adData
            dispatchEvent(SessionUiEvent.AD_CAN_SKIP, adEventData(adData, adElapsedTime))
        }
    }

    override fun onAdEnd(adData: AdData) {
        dispatchEvent(SessionUiEvent.AD_END, adEventData(adData, null))
    }

    override fun onAdClick(adData: AdData) {
        dispatchEvent(SessionUiEvent.AD_CLICK, adEventData(adData, null))
    }

    override fun onNonLinearAdsStart(nonLinearAdsData: NonLinearAdsData, adElapsedTime: Double, playhead: Double) {
        dispatchEvent(SessionUiEvent.NONLINEAR_AD_START, SessionUiEventData(null, nonLinearAdsData, null, adElapsedTime, null, null))
    }

    override fun onNonLinearAdsEnd(nonLinearAdsData: NonLinearAdsData) {
        dispatchEvent(SessionUiEvent.NONLINEAR_AD_END, SessionUiEventData(null, nonLinearAdsData, null, null, null, null))
    }

    override fun onTrackingInfoResponse(failed: Boolean) {
        dispatchEvent(SessionUiEvent.AD_TRACKING_INFO_RESPONSE, SessionUiEventData(null, null, null, null, null, null))
    }
}

internal fun createSessionUiEventManager() = SessionUiEventManager()
