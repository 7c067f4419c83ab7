/*
 * Names the playback state changes, from playing through fullscreen exit.
 */
package io.pritenix.sdk.utils

enum class DzPlaybackEvent {
    PLAYING,
    RESUME,
    PAUSE,
    END,
    MUTE,
    UNMUTE,
    FULLSCREEN,
    EXIT_FULLSCREEN
}
