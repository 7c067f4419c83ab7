/*
 * Holds one MediaTailor Session for the SDK and forwards playhead updates, ad playback events,
 * click-throughs, skips and parsed tracking info to it. Every forward goes through a null-safe
 * call, so it reaches nothing before setMediaSession or after removeMediaSession.
 */
package io.pritenix.sdk.mediatailor

import com.amazon.mediatailorsdk.PlaybackEvent
import com.amazon.mediatailorsdk.Session

import io.pritenix.sdk.ad.DzAdSessionMetadata
import io.pritenix.sdk.logs.logger

internal object MediaTailorHelper {
    private var session: Session? = null

    fun setMediaSession(session: Session) {
        this.session = session
    }

    fun getMediaSession(): Session? {
        return session
    }

    fun removeMediaSession() {
        session = null
    }

    /**
     * Milliseconds are divided into seconds, for example 90500 becomes 90.5. When a live playhead
     * is given, it is passed as both arguments and playHeadMs is ignored.
     */
    fun updateProgress(playHeadMs: Double, livePlayHeadMs: Double?) {
        if (livePlayHeadMs != null) {
            session?.onPlayheadUpdate(livePlayHeadMs / 1000, livePlayHeadMs / 1000)
        } else {
            session?.onPlayheadUpdate(playHeadMs / 1000)
        }
    }

    fun sendAdPlaybackEvents(event: PlaybackEvent) {
        session?.onPlaybackEvent(event)
    }

    fun onAdClickThrough() {
        session?.onAdClickthrough()
    }

    fun onAdSkip() {
        session?.onAdSkip()
    }

    fun sendAdSession(adSessionMetadata: DzAdSessionMetadata) {
        // When parsing yields null, nothing is sent here; the parser has already logged why.
        IvsAdTrackingInfoParser.parse(adSessionMetadata)?.let { adTrackingResponse ->
            logger.v(
                "MediaTailor sending IVS ad tracking info for ad id ${adSessionMetadata.adId}, session id ${adSessionMetadata.sessionId}",
            )
            session?.updateAdTrackingInfo(adTrackingResponse)
        }
    }
}
