/*
 * Forwards Amazon IVS player callbacks to a DzPlayerListener, and forwards ad-break starts to an
 * optional DzAdPlayerListener. IVS states reach the listener through toDzStateIndex and then
 * wrapperStateFrom. Loading, size and track changes are reported as separate calls. IvsPlayerImpl
 * creates one instance in each addListener call and sets or clears adListener on it. Cue,
 * analytics and ad-break-end callbacks only log.
 */
package io.pritenix.sdk.ivs

import com.amazonaws.ivs.player.AdBreak
import com.amazonaws.ivs.player.Cue
import com.amazonaws.ivs.player.Player
import com.amazonaws.ivs.player.PlayerException
import com.amazonaws.ivs.player.Quality

import io.pritenix.sdk.ad.DzAdPlayerListener
import io.pritenix.sdk.ad.DzAdSessionMetadata
import io.pritenix.sdk.logs.getLogger
import io.pritenix.sdk.player.DzPlayerListener
import io.pritenix.sdk.player.TrackInfo
import io.pritenix.sdk.player.wrapperStateFrom

/**
 * [Player.Listener] bridge to the Pritenix [DzPlayerListener].
 */
class IvsPlayerListener(private val playerListener: DzPlayerListener) : Player.Listener() {

    /**
     * Set through IvsPlayerImpl.setAdListener; while null, ad-break starts are only logged.
     */
    var adListener: DzAdPlayerListener? = null

    override fun onCue(cue: Cue) {
        getLogger().v("IvsPlayerListener.onCue start=${cue.startTime}, end=${cue.endTime}")
    }

    override fun onDurationChanged(duration: Long) {
        getLogger().v("IvsPlayerListener.onDurationChanged duration=$duration")
        // Every duration change is reported as a timeline change with the argument true.
        playerListener.onTimelineChange(true)
    }

    override fun onAnalyticsEvent(name: String, properties: String) {
        super.onAnalyticsEvent(name, properties)
        getLogger().v("IvsPlayerListener.onAnalyticsEvent name=$name, properties=$properties")
    }

    override fun onStateChanged(state: Player.State) {
        getLogger().v("IvsPlayerListener.onStateChanged state=$state")
        // Loading is true only for BUFFERING, so every other state, including IDLE, reports
        // loading false.
        playerListener.onIsLoadingChanged(state == Player.State.BUFFERING)

        // IDLE is reported as play-when-ready false with reason 0 and produces no playback-state
        // change.
        if (state == Player.State.IDLE) {
            playerListener.onPlayWhenReadyChanged(false, 0)
            return
        }

        playerListener.onPlaybackStateChange(wrapperStateFrom(state.toDzStateIndex()))
    }

    override fun onError(error: PlayerException) {
        getLogger().e("IvsPlayerListener.onError code=${error.code}, message=${error.message}")
        playerListener.onPlaybackError(error.code, error.message)
    }

    override fun onRebuffering() {
        getLogger().v("IvsPlayerListener.onRebuffering")
        // Sends state index 2 with loading true, the same pair onStateChanged sends for BUFFERING.
        playerListener.onPlaybackStateChange(wrapperStateFrom(Player.State.BUFFERING.toDzStateIndex()))
        playerListener.onIsLoadingChanged(true)
    }

    override fun onSeekCompleted(position: Long) {
        getLogger().v("IvsPlayerListener.onSeekCompleted position=$position")
        // The completed position is passed as both arguments.
        playerListener.onSeek(position, position)
    }

    override fun onVideoSizeChanged(width: Int, height: Int) {
        getLogger().v("IvsPlayerListener.onVideoSizeChanged width=$width, height=$height")

        // Zero or negative sizes are ignored. Both listener calls take height before width.
        if (width > 0 && height > 0) {
            playerListener.videoSizeChanged(height, width)
            playerListener.onPlayerSizeChange(height, width)
        }
    }

    override fun onQualityChanged(quality: Quality) {
        getLogger().v("IvsPlayerListener.onQualityChanged bitrate=${quality.bitrate}, width=${quality.width}, height=${quality.height}")
        // A bitrate of 0 is skipped. Otherwise integer division is used, so 2,500,000 becomes
        // 2441.
        if (quality.bitrate > 0) {
            playerListener.onTracksChanged(listOf(TrackInfo(quality.bitrate / 1024, quality.height, quality.width)))
        }
    }

    override fun onAdBreakStarted(adBreak: AdBreak) {
        super.onAdBreakStarted(adBreak)
        // Missing session id or tracking data are replaced by placeholder strings, so the metadata
        // never carries null for them.
        val sessionId = adBreak.metadata.sessionId ?: "unknown_session"
        val trackingInfo = adBreak.metadata.trackingData ?: "no_tracking_info"
        getLogger().v("IvsPlayerListener.onAdBreakStarted sessionId=$sessionId, trackingInfo=$trackingInfo")
        adListener?.onAdStarted(
            DzAdSessionMetadata(
                adBreak.adBreakId,
                sessionId,
                trackingInfo,
                null
            )
        )
    }

    override fun onAdBreakEnded(adBreak: AdBreak) {
        super.onAdBreakEnded(adBreak)
        getLogger().v("IvsPlayerListener.onAdBreakEnded id=${adBreak.adBreakId}")
    }
}

/** Maps an IVS player state to the Pritenix playback state index. */
internal fun Player.State.toDzStateIndex(): Int {
    // READY and PLAYING both map to 3, so the index cannot tell them apart. The when has no else
    // branch and lists every state named here.
    return when (this) {
        Player.State.IDLE -> 1
        Player.State.BUFFERING -> 2
        Player.State.READY, Player.State.PLAYING -> 3
        Player.State.ENDED -> 4
    }
}
