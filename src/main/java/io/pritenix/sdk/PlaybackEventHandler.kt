package io.pritenix.sdk

import io.pritenix.sdk.utils.DzPlaybackEvent

/**
 * Forwards playback events to the adapter.
 */
internal class PlaybackEventHandler(
    private val adapter: DzAdapter,
) : (DzPlaybackEvent) -> Unit {
    override fun invoke(event: DzPlaybackEvent) {
        // Every event is forwarded as it is, with no filtering done here.
        adapter.onPlaybackEvent(event)
    }
}
