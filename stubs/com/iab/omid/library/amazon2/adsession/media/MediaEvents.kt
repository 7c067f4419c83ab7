// Stand-in for the OM SDK's media events: each call is recorded on its ad session.
package com.iab.omid.library.amazon2.adsession.media

import com.iab.omid.library.amazon2.adsession.AdSession

enum class InteractionType { CLICK, INVITATION_ACCEPTED }
enum class PlayerState { MINIMIZED, COLLAPSED, NORMAL, EXPANDED, FULLSCREEN }
enum class Position { PREROLL, MIDROLL, POSTROLL, STANDALONE }

class VastProperties private constructor(val isSkippable: Boolean, val skipOffset: Float?, val isAutoPlay: Boolean, val position: Position) {
    companion object {
        @JvmStatic fun createVastPropertiesForSkippableMedia(skipOffset: Float, isAutoPlay: Boolean, position: Position) =
            VastProperties(true, skipOffset, isAutoPlay, position)

        @JvmStatic fun createVastPropertiesForNonSkippableMedia(isAutoPlay: Boolean, position: Position) =
            VastProperties(false, null, isAutoPlay, position)
    }
}

class MediaEvents private constructor(private val session: AdSession) {
    fun start(duration: Float, volume: Float) { session.events += "start $duration $volume" }
    fun firstQuartile() { session.events += "firstQuartile" }
    fun midpoint() { session.events += "midpoint" }
    fun thirdQuartile() { session.events += "thirdQuartile" }
    fun complete() { session.events += "complete" }
    fun pause() { session.events += "pause" }
    fun resume() { session.events += "resume" }
    fun skipped() { session.events += "skipped" }
    fun bufferStart() { session.events += "bufferStart" }
    fun bufferFinish() { session.events += "bufferFinish" }
    fun volumeChange(volume: Float) { session.events += "volumeChange $volume" }
    fun adUserInteraction(type: InteractionType) { session.events += "adUserInteraction $type" }
    fun playerStateChange(state: PlayerState) { session.events += "playerStateChange $state" }

    companion object {
        @JvmStatic fun createMediaEvents(session: AdSession?) = MediaEvents(session ?: error("no ad session"))
    }
}
