/*
 * Read-only view of a player: position, duration, buffer, volume, bitrate, track and identity
 * values. It also has calls to register a DzPlayerListener and an ad listener, plus onClear().
 * isLive is nullable, so liveness may be unknown.
 */
package io.pritenix.sdk.player

import io.pritenix.sdk.ad.DzAdPlayerListener
import io.pritenix.sdk.model.Media

interface DzPlayer {
    val duration: Long
    val contentDuration: Long
    val isPlaying: Boolean
    val bufferDuration: Long
    val currentPosition: Long
    val speed: Float
    val currentWindowStart: Double
    val isMuted: Boolean
    val isLive: Boolean?
    val defaultMuted: Boolean
    val bitrate: Int
    val audioBitrate: Int
    val volume: Int
    val trackIndex: Int
    val currentMediaItem: Media?
    val playWhenReady: Boolean
    val name: String
    val sdkVersion: String
    val playerId: String

    fun addListener(listener: DzPlayerListener)
    fun setAdListener(listener: DzAdPlayerListener)
    fun onClear()
}
