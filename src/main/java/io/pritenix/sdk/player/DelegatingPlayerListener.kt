/*
 * Turns player callbacks into SDK state transitions, flux values and metadata by forwarding them
 * to a PlayerListenerDelegate. Each handler copies the volatile delegate into a local once and
 * returns early when it is null, so after clear() callbacks do nothing. Playback-state and
 * play-when-ready changes map to Content or Ad states depending on isPlayingAd(). When
 * isSessionAlive() is false, REQUESTED and BUFFERING are sent before PLAYING.
 */
package io.pritenix.sdk.player

import io.pritenix.sdk.data.memory.to
import io.pritenix.sdk.model.FluxData
import io.pritenix.sdk.model.MetaData
import io.pritenix.sdk.stateMachine.timeSync.model.State

/**
 * [DzPlayerListener] that routes player callbacks to the active [PlayerListenerDelegate].
 */
class DelegatingPlayerListener(delegate: PlayerListenerDelegate) : DzPlayerListener {

    /**
     * Nulled by clear(). Volatile, so a clear on another thread is seen by later callbacks.
     */
    @Volatile
    private var delegate: PlayerListenerDelegate? = delegate

    /**
     * Last state handled by onPlaybackStateChange. It is left unchanged for states that arrive
     * while an ad plays.
     */
    @Volatile
    var playerState: DzPlayerState = DzPlayerState.Idle

    override fun onVolumeChange(volume: Int, muted: Boolean) {
        // Only the volume reaches the delegate, widened to Long.
        delegate?.onVolumeChanged(volume.toLong())
    }

    override fun onIsLoadingChanged(isLoading: Boolean) {
        super.onIsLoadingChanged(isLoading)
    }

    override fun onTracksChanged(tracks: List<TrackInfo>) {
        super.onTracksChanged(tracks)
    }

    override fun onPlaybackStateChange(state: DzPlayerState) {
        val delegate = this.delegate ?: return
        // Runs before the ad check, so flux data records every player state, ads included.
        delegate.setStateInFluxData(state)
        // While an ad plays, content states and the stored player state stay untouched.
        if (delegate.isPlayingAd()) return
        when (state) {
            DzPlayerState.Ready -> {
                if (delegate.playWhenReady()) {
                    // For example, Ready with playWhenReady true and no live session yields
                    // REQUESTED, BUFFERING, PLAYING in that order.
                    if (!delegate.isSessionAlive()) {
                        delegate.setState(State.Content.REQUESTED, hashMapOf())
                        delegate.setState(State.Content.BUFFERING, hashMapOf())
                    }
                    delegate.setState(State.Content.PLAYING, hashMapOf())
                    delegate.updateMetadataWithMedia()
                } else {
                    // Ready without playWhenReady maps to IDLE, not PAUSED.
                    delegate.setState(State.Content.IDLE, hashMapOf())
                }
            }
            DzPlayerState.Ended -> delegate.setState(State.Content.COMPLETED, hashMapOf())
            DzPlayerState.Buffering -> delegate.setState(State.Content.BUFFERING, hashMapOf())
            DzPlayerState.Idle -> delegate.setState(State.Content.IDLE, hashMapOf())
        }
        playerState = state
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        val delegate = this.delegate ?: return
        if (playWhenReady) {
            if (!delegate.isSessionAlive()) {
                delegate.setState(State.Content.REQUESTED, hashMapOf())
                delegate.setState(State.Content.BUFFERING, hashMapOf())
            }
            // The Ad variant is chosen while an ad plays, otherwise the Content one. PAUSED below
            // follows the same rule.
            val target = if (delegate.isPlayingAd()) State.Ad.PLAYING else State.Content.PLAYING
            delegate.setState(target, hashMapOf())
            delegate.updateMetadataWithMedia()
        } else {
            val target = if (delegate.isPlayingAd()) State.Ad.PAUSED else State.Content.PAUSED
            delegate.setState(target, hashMapOf())
        }
        // Flux gets a plain playing or paused string, matching the branch taken.
        delegate.setFlux(FluxData.Type.PLAYER_STATE.to(if (playWhenReady) "playing" else "paused"))
    }

    override fun onPlaybackError(errorCode: Int, errorMessage: String?) {
        val delegate = this.delegate ?: return
        // The payload always carries the code. The message key is added only when errorMessage is
        // non-null.
        delegate.setState(State.error(true), hashMapOf<String, Any>().apply {
            put(MetaData.Type.ERROR_CODE.value, errorCode)
            errorMessage?.let { put(MetaData.Type.ERROR_MSG.value, it) }
        })
    }

    override fun onRepeatModeChanged(isLoop: Boolean) {
        delegate?.setMeta(MetaData.Type.LOOP, isLoop)
    }

    override fun videoSizeChanged(height: Int, width: Int) {
        val delegate = this.delegate ?: return
        // The delegate takes width first, so the order is swapped relative to this callback.
        // Bitrate is read from the delegate at call time.
        delegate.onTrackChange(width, height, delegate.bitrate())
    }

    override fun onPlayerSizeChange(height: Int, width: Int) {
        super.onPlayerSizeChange(height, width)
        delegate?.setPlayerDimensions(height, width)
    }

    override fun onPlaybackParametersChanged(speed: Float) {
        val delegate = this.delegate ?: return
        // The speed is written both as the current flux rate and as the default-rate metadata.
        delegate.setFlux(FluxData.Type.PLAYBACK_RATE.to(speed))
        delegate.setMeta(MetaData.Type.PLAYBACK_RATE_DEFAULT, speed)
    }

    override fun onMediaRequested() {
        super.onMediaRequested()
        val delegate = this.delegate ?: return
        delegate.updateMetadataWithMedia()
        if (delegate.playWhenReady()) {
            delegate.setState(State.Content.REQUESTED, hashMapOf())
            // BUFFERING and PLAYING follow only if the player is already playing. Otherwise only
            // REQUESTED is sent.
            if (delegate.isPlaying()) {
                delegate.setState(State.Content.BUFFERING, hashMapOf())
                delegate.setState(State.Content.PLAYING, hashMapOf())
            }
        }
    }

    override fun onTimelineChange(mediaChanged: Boolean) {
        if (mediaChanged) {
            // Live state is pushed only for new media, and only when the supplier returns
            // non-null.
            val live = delegate?.isLiveSupplier()
            if (live != null) delegate?.setLiveState(live)
        }
    }

    override fun onSeek(oldPosition: Long, newPosition: Long) {
        val delegate = this.delegate ?: return
        val target = if (delegate.isPlayingAd()) State.Ad.SEEKING else State.Content.SEEKING
        delegate.setState(
            target, hashMapOf(
                MetaData.Type.SEEK_START_POINT.value to oldPosition,
                MetaData.Type.SEEK_END_POINT.value to newPosition
            )
        )
    }

    /**
     * Reads 0 once the delegate is cleared.
     */
    override val trackIndex: Int
        get() = delegate?.trackIndex() ?: 0

    internal fun hasDelegate(): Boolean = delegate != null

    fun clear() {
        // After this, every callback returns early.
        delegate = null
    }
}
