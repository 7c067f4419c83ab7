package io.pritenix.sdk.openmeasurement

/**
 * Typed events for an Open Measurement ad session. Lifecycle events map onto the
 * IAB ad-event vocabulary; [Loaded]/[Start]/[Unmute] carry the values those events need.
 */
internal sealed class OmEvent {
    /** Carries the VAST properties for the loaded event. */
    data class Loaded(val vastProperties: OMVastProperties) : OmEvent()

    /** Playback began with the given duration + volume. */
    data class Start(val durationSeconds: Float, val volume: Float) : OmEvent()

    /**
     * These events carry no values, so each is a single data object; only Loaded, Start and Unmute
     * hold data.
     */
    data object Impression : OmEvent()
    data object FirstQuartile : OmEvent()
    data object MidPoint : OmEvent()
    data object ThirdQuartile : OmEvent()
    data object Complete : OmEvent()
    data object Pause : OmEvent()
    data object Resume : OmEvent()
    /**
     * Unmute reports the new volume; Mute needs none.
     */
    data class Unmute(val volume: Float) : OmEvent()
    data object Mute : OmEvent()
    data object Skip : OmEvent()
    data object Fullscreen : OmEvent()
    data object ExitFullscreen : OmEvent()
    data object ClickThrough : OmEvent()
}
