/*
 * Playback and click events the manager forwards to the PAL nonce manager.
 */
package com.calmedex.mobile.kickivsplayerv2

internal enum class PalSignal {
    PlaybackStarted,
    PlaybackEnded,
    AdClicked,
}
