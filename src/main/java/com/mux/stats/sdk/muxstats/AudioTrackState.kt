/*
 * Describes one audio track; data-class equality across all fields decides whether
 * AudioTrackChangeReporter sends a new report. Unset details stay null.
 */
package com.mux.stats.sdk.muxstats

data class AudioTrackState(
    @get:JvmName("getEnabled")
    val enabled: Boolean,
    @get:JvmName("getCodec")
    val codec: String? = null,
    @get:JvmName(
        "getName",
    )
    val name: String? = null,
    @get:JvmName("getLanguage")
    val language: String? = null,
    @get:JvmName("getBitrate")
    val bitrate: String? = null,
    @get:JvmName(
        "getChannels",
    )
    val channels: String? = null,
)
