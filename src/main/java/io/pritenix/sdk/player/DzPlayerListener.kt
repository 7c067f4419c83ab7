/*
 * Events a player reports to the SDK. Loading, track, player-size and media-request callbacks have
 * empty default bodies, so implementers may skip them, while the rest must be implemented. The
 * size callbacks take height before width.
 */
package io.pritenix.sdk.player

/**
 * The set of events the SDK observes from a player.
 */
interface DzPlayerListener {

    fun onVolumeChange(volume: Int, muted: Boolean)

    fun onIsLoadingChanged(isLoading: Boolean) {}

    fun onTracksChanged(tracks: List<TrackInfo>) {}

    fun onPlaybackStateChange(state: DzPlayerState)

    fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int)

    fun onPlaybackError(errorCode: Int, errorMessage: String?)

    fun onRepeatModeChanged(isLoop: Boolean)

    fun videoSizeChanged(height: Int, width: Int)

    fun onPlayerSizeChange(height: Int, width: Int) {}

    fun onPlaybackParametersChanged(speed: Float)

    fun onMediaRequested() {}

    fun onTimelineChange(mediaChanged: Boolean)

    fun onSeek(oldPosition: Long, newPosition: Long)

    val trackIndex: Int
}
