package com.amazon.mediatailorsdk

/**
 * The tracking events of a linear ad. Each names the beacons it fires: the ad's tracking events
 * of that type; noninteractive ones are the player-independent ones that the server may send
 * itself.
 */
enum class AdTrackingEvent(val debugName: String, vararg val beacons: Beacon) {
    LOADED("loaded", Beacon("loaded", true)),
    START("start", Beacon("start", true)),
    IMPRESSION("impression", Beacon("impression", true)),
    FIRST_QUARTILE("firstQuartile", Beacon("firstQuartile", true)),
    MID_POINT("midpoint", Beacon("midpoint", true)),
    THIRD_QUARTILE("thirdQuartile", Beacon("thirdQuartile", true)),
    COMPLETE("complete", Beacon("complete", true)),
    CLICK_THROUGH("clickThrough", Beacon("clickTracking", false)),
    SKIP("skip", Beacon("skip", false)),
    PAUSE("pause", Beacon("pause", false)),
    RESUME("resume", Beacon("resume", false)),
    MUTE("mute", Beacon("mute", false)),
    UNMUTE("unmute", Beacon("unmute", false)),
    FULLSCREEN("fullscreen", Beacon("fullscreen", false)),
    EXIT_FULLSCREEN("exitFullscreen", Beacon("exitFullscreen", false));

    class Beacon(val type: String, val noninteractive: Boolean)
}

/**
 * What the player reports of its playback.
 */
enum class PlaybackEvent {
    START,
    END,
    PAUSE,
    RESUME,
    MUTE,
    UNMUTE,
    FULLSCREEN,
    EXIT_FULLSCREEN
}
