package io.pritenix.sdk.ad

data class DzAdEvent(val type: DzAdEventType, val ad: DzAd?)

enum class DzAdEventType {
    LOADED, IMPRESSION, STARTED, AD_PROGRESS, FIRST_QUARTILE, MIDPOINT, THIRD_QUARTILE, COMPLETED, SKIPPED,
    CLICKED, PAUSED, RESUMED, MUTED, UNMUTED, FULLSCREEN, EXIT_FULLSCREEN, AD_BUFFERING
}

fun DzAd.isFirstAd() = adPosition == 1

fun DzAd.isLastAd() = adPosition >= totalAds
