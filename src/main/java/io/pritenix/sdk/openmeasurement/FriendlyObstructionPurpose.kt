package io.pritenix.sdk.openmeasurement

/**
 * Describes the purpose of a friendly obstruction view. Must be set for every
 * registered friendly obstruction.
 */
enum class FriendlyObstructionPurpose {
    /**
     * The obstruction is required to control the video, such as play, pause,
     * and mute controls.
     */
    VIDEO_CONTROLS,

    /**
     * The obstruction is a close-ad button that's required to close the ad.
     */
    CLOSE_AD,

    /**
     * The obstruction is a transparent overlay.
     */
    NOT_VISIBLE,

    /**
     * None of the above motives are appropriate.
     */
    OTHER
}
