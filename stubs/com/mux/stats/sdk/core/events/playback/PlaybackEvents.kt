// Stand-in for the Mux Data SDK's playback events: each names its beacon event and carries the player's data.
package com.mux.stats.sdk.core.events.playback

import com.mux.stats.sdk.core.events.IEvent
import com.mux.stats.sdk.core.model.AdData
import com.mux.stats.sdk.core.model.PlayerData
import com.mux.stats.sdk.core.model.VideoData

open class PlaybackEvent(val type: String, val playerData: PlayerData?) : IEvent {
  var videoData: VideoData? = null
}

open class AdEvent(type: String, playerData: PlayerData?) : PlaybackEvent(type, playerData) {
  var adData: AdData? = null
}

class PlayerReadyEvent(data: PlayerData?) : PlaybackEvent("playerready", data)
class PlayEvent(data: PlayerData?) : PlaybackEvent("play", data)
class PlayingEvent(data: PlayerData?) : PlaybackEvent("playing", data)
class PauseEvent(data: PlayerData?) : PlaybackEvent("pause", data)
class RebufferStartEvent(data: PlayerData?) : PlaybackEvent("rebufferstart", data)
class RebufferEndEvent(data: PlayerData?) : PlaybackEvent("rebufferend", data)
class SeekingEvent(data: PlayerData?) : PlaybackEvent("seeking", data)
class SeekedEvent(data: PlayerData?) : PlaybackEvent("seeked", data)
class TimeUpdateEvent(data: PlayerData?) : PlaybackEvent("timeupdate", data)
class EndedEvent(data: PlayerData?) : PlaybackEvent("ended", data)
class ViewStartEvent(data: PlayerData?) : PlaybackEvent("viewstart", data)
class ViewEndEvent(data: PlayerData?) : PlaybackEvent("viewend", data)
class RenditionChangeEvent(data: PlayerData?) : PlaybackEvent("renditionchange", data)
class AdBreakStartEvent(data: PlayerData?) : AdEvent("adbreakstart", data)
class AdBreakEndEvent(data: PlayerData?) : AdEvent("adbreakend", data)
class AdPlayEvent(data: PlayerData?) : AdEvent("adplay", data)
class AdPlayingEvent(data: PlayerData?) : AdEvent("adplaying", data)
class AdEndedEvent(data: PlayerData?) : AdEvent("adended", data)
class AdFirstQuartileEvent(data: PlayerData?) : AdEvent("adfirstquartile", data)
class AdMidpointEvent(data: PlayerData?) : AdEvent("admidpoint", data)
class AdThirdQuartileEvent(data: PlayerData?) : AdEvent("adthirdquartile", data)

class ErrorEvent(data: PlayerData?, val errorContext: String?, val severity: ErrorSeverity) : PlaybackEvent("error", data) {
  enum class ErrorSeverity { FATAL, WARNING }
}
