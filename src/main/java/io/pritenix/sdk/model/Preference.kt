package io.pritenix.sdk.model

data class Preference(val key: Type, val value: Any?) {
    enum class Type {
        AdPosUpdateTime, ContentPlayed, ContentRequested, CurrentState, HeartbeatCount, IsAdLoaded, IsAdPaused,
        IsAdStarted, IsCtPaused, IsCtStarted, IsMuted, IsPlayingAd, IsStalling, LastContentUpdateDuration,
        LastDurUpdateTime, LastUpdateDuration, NextHeartBeatTime, PlayHead, TotalAdBreakTime,
        TotalAdPlaybackTime, Volume;

        val value: String get() = name
    }
}

infix fun Preference.Type.to(value: Any?) = Preference(this, value)
