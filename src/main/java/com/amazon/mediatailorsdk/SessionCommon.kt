/*
 * Wraps a SessionTracker so player code can report playback and request ad lists without calling
 * suspend functions itself. Playback, tracking-update and ad-list calls are launched as coroutines
 * and return at once, so their effects land after the call returns. Listener and observer
 * registration and the sessionId read go straight to the tracker on the caller's thread. Session
 * state lives in the tracker given at construction.
 */
package com.amazon.mediatailorsdk

import com.amazon.mediatailorsdk.network.tracking.model.AdTrackingResponse
import kotlinx.coroutines.launch

/**
 * Player agnostic interface to the ad tracking of a MediaTailor session.
 * Each call is forwarded to the session tracker, suspending calls on the shared coroutine scope.
 */
open class SessionCommon internal constructor(
    val playbackUrl: String?, val trackingUrl: String?,
    val palNonce: String?, val palNonceRequestParams: PalNonceRequestParams?,
    internal val tracker: SessionTracker
) {
    fun updateAdTrackingInfo(data: AdTrackingResponse?) {
        // launch does not wait, so the caller cannot tell when the tracker has applied the data.
        threading.coroutineScope.launch {
            tracker.updateAdTrackingInfo(data)
        }
    }

    fun startUpdatingAdTrackingInfo(requestInterval: Double?) {
        threading.coroutineScope.launch {
            tracker.startUpdatingAdTrackingInfo(requestInterval)
        }
    }

    fun stopUpdatingAdTrackingInfo() {
        threading.coroutineScope.launch {
            tracker.stopUpdatingAdTrackingInfo()
        }
    }

    fun destroy() {
    }

    fun onPlayheadUpdate(playhead: Double, programDateTime: Double? = null) {
        threading.coroutineScope.launch {
            tracker.onPlayheadUpdate(playhead, programDateTime)
        }
    }

    fun onPlaybackRateUpdate(rate: Double) {
        threading.coroutineScope.launch { tracker.onPlaybackRateUpdate(rate) }
    }

    fun onPlaybackEvent(playbackEvent: PlaybackEvent) {
        threading.coroutineScope.launch { tracker.onPlaybackEvent(playbackEvent) }
    }

    fun onAdClickthrough() {
        threading.coroutineScope.launch { tracker.onAdClickthrough() }
    }

    fun onAdSkip() {
        threading.coroutineScope.launch { tracker.onAdSkip() }
    }

    fun addUiEventListener(
        event: SessionUiEvent,
        listener: (SessionUiEvent, SessionUiEventData) -> Unit
    ) {
        // Runs synchronously, unlike the launched calls, so the listener is registered before this
        // method returns.
        tracker.addUiEventListener(event, listener)
    }

    fun removeUiEventListener(
        event: SessionUiEvent,
        listener: (SessionUiEvent, SessionUiEventData) -> Unit
    ) {
        tracker.removeUiEventListener(event, listener)
    }

    fun addAdObserver(adObserver: AdObserver) {
        tracker.addAdObserver(adObserver)
    }

    fun removeAdObserver(adObserver: AdObserver) {
        tracker.removeAdObserver(adObserver)
    }

    val sessionId: String?
        get() = tracker.sessionId

    /**
     * The receiver is called from the launched coroutine, after getAllAds has already returned,
     * and this session is handed to the fetch.
     */
    fun getAllAds(receiver: (List<AdData>) -> Unit) {
        threading.coroutineScope.launch {
            fetchAllAds(receiver, this@SessionCommon)
        }
    }

    /**
     * includeOffTimelineAds defaults to false, so off-timeline ads are requested only when a
     * caller passes true.
     */
    fun getAllNonLinearAds(
        receiver: (List<NonLinearAdsData>) -> Unit,
        includeOffTimelineAds: Boolean = false
    ) {
        threading.coroutineScope.launch {
            fetchAllNonLinearAds(receiver, this@SessionCommon, includeOffTimelineAds)
        }
    }
}
