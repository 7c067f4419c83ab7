/*
 * Callback contract through which an adapter reports ad playback events, playhead updates in
 * milliseconds and, optionally, ad session metadata.
 */
package io.pritenix.sdk.utils

import io.pritenix.sdk.ad.DzAdSessionMetadata

public interface AdapterCallbackListener {
    public fun onAdPlaybackEvents(event: DzPlaybackEvent)
    public fun onPlaybackUpdate(playHeadMs: Long, livePlayHeadMs: Double?)
    public fun onAdInitialise(adSessionMetadata: DzAdSessionMetadata) { /* No-op by default; override in subclass. */ }
}
