package io.pritenix.sdk.player

enum class DzPlayerState { Idle, Ready, Ended, Buffering }

data class TrackInfo(val bitrate: Int, val height: Int, val width: Int)

/** Maps a player state index (1 idle, 2 buffering, 3 ready, 4 ended) to a [DzPlayerState]. */
fun wrapperStateFrom(state: Int): DzPlayerState = when (state) {
    2 -> DzPlayerState.Buffering
    3 -> DzPlayerState.Ready
    4 -> DzPlayerState.Ended
    else -> DzPlayerState.Idle
}
