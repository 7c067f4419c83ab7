package com.amazon.mediatailorsdk

import android.view.MotionEvent
import kotlinx.coroutines.launch

/**
 * Session is an instance of a playback tracker.
 */
class Session internal constructor(
    playbackUrl: String?,
    trackingUrl: String?,
    palNonce: String?,
    palNonceRequestParams: PalNonceRequestParams?,
    private val palNonceManager: PalNonceManagerWrapper?,
    tracker: SessionTracker
) : SessionCommon(playbackUrl, trackingUrl, palNonce, palNonceRequestParams, tracker) {

    /**
     * Forwards the video click to the PAL nonce manager and to the SessionTracker.
     *
     * @param event the motion event to send.
     */
    fun onVideoClick(event: MotionEvent) {
        // This runs asynchronously on the shared scope, so the call returns before anything is
        // forwarded.
        threading.coroutineScope.launch {
            // Ad touches go to PAL only while an ad is current. The tracker still gets every video
            // click.
            if (tracker.currentAd != null) {
                (palNonceManager as? AndroidPalNonceManagerWrapper)?.sendAdTouch(event)
            }
            tracker.onVideoClick()
        }
    }

    /**
     * Forwards the player control click to the PAL nonce manager while an ad is playing.
     */
    fun onPlayerControlClick(event: MotionEvent) {
        threading.coroutineScope.launch {
            // Control clicks are never reported to the tracker.
            if (tracker.currentAd != null) {
                (palNonceManager as? AndroidPalNonceManagerWrapper)?.sendAdTouch(event)
            }
        }
    }

}
