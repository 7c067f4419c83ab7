package com.calmedex.mobile.kickivsplayerv2

import android.content.Context
import com.amazonaws.ivs.player.PlayerException
import com.mux.stats.sdk.core.events.EventBus
import com.mux.stats.sdk.core.events.playback.AdBreakEndEvent
import com.mux.stats.sdk.core.events.playback.AdBreakStartEvent
import com.mux.stats.sdk.core.events.playback.AdEndedEvent
import com.mux.stats.sdk.core.events.playback.AdEvent
import com.mux.stats.sdk.core.events.playback.AdFirstQuartileEvent
import com.mux.stats.sdk.core.events.playback.AdMidpointEvent
import com.mux.stats.sdk.core.events.playback.AdPlayEvent
import com.mux.stats.sdk.core.events.playback.AdPlayingEvent
import com.mux.stats.sdk.core.events.playback.AdThirdQuartileEvent
import com.mux.stats.sdk.core.events.playback.EndedEvent
import com.mux.stats.sdk.core.events.playback.ErrorEvent
import com.mux.stats.sdk.core.events.playback.PauseEvent
import com.mux.stats.sdk.core.events.playback.PlayEvent
import com.mux.stats.sdk.core.events.playback.PlayerReadyEvent
import com.mux.stats.sdk.core.events.playback.PlayingEvent
import com.mux.stats.sdk.core.events.playback.RebufferEndEvent
import com.mux.stats.sdk.core.events.playback.RebufferStartEvent
import com.mux.stats.sdk.core.events.playback.RenditionChangeEvent
import com.mux.stats.sdk.core.events.playback.SeekedEvent
import com.mux.stats.sdk.core.events.playback.SeekingEvent
import com.mux.stats.sdk.core.events.playback.TimeUpdateEvent
import com.mux.stats.sdk.core.events.playback.ViewEndEvent
import com.mux.stats.sdk.core.events.playback.ViewStartEvent
import com.mux.stats.sdk.core.model.AdData
import com.mux.stats.sdk.core.model.AdType
import com.mux.stats.sdk.core.model.CustomData
import com.mux.stats.sdk.core.model.CustomerData
import com.mux.stats.sdk.core.model.CustomerPlayerData
import com.mux.stats.sdk.core.model.CustomerVideoData
import com.mux.stats.sdk.core.model.CustomerViewData
import com.mux.stats.sdk.core.model.CustomerViewerData
import com.mux.stats.sdk.core.model.PlaybackMode
import com.mux.stats.sdk.core.model.PlayerData
import com.mux.stats.sdk.core.model.VideoData
import com.mux.stats.sdk.muxstats.IPlayerListener
import com.mux.stats.sdk.muxstats.MuxStats
import org.json.JSONObject

internal class MuxAnalyticsListener(
    private val context: Context,
    private val playerName: String,
    environmentKey: String,
    initialMetadata: MuxAnalyticsMetadata
) : EventBus(), IPlayerListener {
    /**
     * A missing versionName becomes an empty string.
     */
    private val appVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
    private val muxStats: MuxStats

    /**
     * Starts as paused until the player reports otherwise.
     */
    private var paused = true
    private var buffering = false
    private var rebuffering = false
    private var playDispatched = false
    private var viewStarted = false
    private var viewEnded = false
    private var currentPositionMs = 0L
    private var playerViewWidth = 0
    private var playerViewHeight = 0
    private var sourceWidth: Int? = null
    private var sourceHeight: Int? = null
    private var sourceAdvertisedBitrate: Int? = null
    private var sourceAdvertisedFramerate: Float? = null
    private var sourceCodec: String? = null
    private var sourceDurationMs: Long? = null
    private var renditionModified: String? = initialMetadata.renditionModified
    private var activeAdKey: String? = null
    private var activeAdEvent: MuxAdEventData? = null
    private val quartilesDispatchedByAdKey = mutableMapOf<String, MutableSet<Int>>()

    init {
        // The host device and network hooks are installed before the MuxStats instance below is
        // created.
        MuxStats.setHostDevice(MuxAnalyticsDevice(context.applicationContext))
        MuxStats.setHostNetworkApi(MuxAnalyticsNetworkRequest())

        val playerData = CustomerPlayerData().apply {
            this.environmentKey = environmentKey
            this.playerName = initialMetadata.playerName ?: this.playerName
            playerVersion = initialMetadata.playerVersion ?: appVersion
        }
        val videoData = CustomerVideoData()
        val viewData = CustomerViewData().apply {
            viewClientApplicationName = "KICK Live Streaming"
            viewClientApplicationVersion = appVersion
        }
        val viewerData = CustomerViewerData()
        val customData = CustomData().apply {
            initialMetadata.playerDeviceId?.let { customData1 = it }
            initialMetadata.renditionModified?.let { customData6 = it }
        }

        muxStats = MuxStats(
            this,
            playerName,
            CustomerData(playerData, videoData, viewData, viewerData, customData)
        )
        // Events dispatched on this bus reach muxStats only after this registration.
        addListener(muxStats)
    }

    fun release() {
        // The view end is sent while muxStats is still registered and not yet released.
        dispatchViewEnd()
        muxStats.release()
        removeListener(muxStats)
    }

    fun updateCurrentPosition(positionMs: Long) {
        currentPositionMs = positionMs
    }

    fun updateSourceSize(width: Int, height: Int) {
        sourceWidth = width
        sourceHeight = height
    }

    fun updateSourceQuality(
        bitrate: Int?,
        framerate: Float?,
        codec: String?
    ) {
        sourceAdvertisedBitrate = bitrate
        sourceAdvertisedFramerate = framerate
        sourceCodec = codec
    }

    fun updateSourceDuration(durationMs: Long?) {
        sourceDurationMs = durationMs
    }

    fun updateSourceUrl(sourceUrl: String) {
        muxStats.customerVideoData.videoSourceUrl = sourceUrl
    }

    fun updateCustomerData(metadata: MuxAnalyticsMetadata) {
        val previousRenditionModified = renditionModified
        val nextRenditionModified = metadata.renditionModified

        metadata.playerName?.let { muxStats.customerPlayerData.playerName = it }
        metadata.playerVersion?.let { muxStats.customerPlayerData.playerVersion = it }
        metadata.viewerUserId?.let { muxStats.customerPlayerData.viewerUserId = it }
        metadata.subPropertyId?.let { muxStats.customerPlayerData.subPropertyId = it }
        metadata.pageType?.let { muxStats.customerPlayerData.pageType = it }
        metadata.playerInitTime?.let { muxStats.customerPlayerData.playerInitTime = it.toLong() }

        muxStats.customerVideoData.apply {
            metadata.videoId?.let { videoId = it }
            metadata.videoTitle?.let { videoTitle = it }
            metadata.videoCdn?.let { videoCdn = it }
            metadata.videoContentType?.let { videoContentType = it }
            metadata.videoDuration?.let { videoDuration = it.toLong() }
            metadata.videoEncodingVariant?.let { videoEncodingVariant = it }
            metadata.videoAffiliate?.let { videoAffiliate = it }
            metadata.videoLanguageCode?.let { videoLanguageCode = it }
            metadata.videoSeries?.let { videoSeries = it }
            metadata.videoCreatorId?.let { videoCreatorId = it }
            metadata.videoStreamType?.let { videoStreamType = it }
            metadata.videoIsLive?.let { videoIsLive = it }
        }

        muxStats.customerViewData.apply {
            // Reapplied on every update so that these two fields always hold the fixed name and
            // the installed app version.
            viewClientApplicationName = "KICK Live Streaming"
            viewClientApplicationVersion = appVersion
            metadata.viewSessionId?.let { viewSessionId = it }
            metadata.viewDrmType?.let { viewDrmType = it }
            metadata.viewCdnOrigin?.let { viewCdnOrigin = it }
        }

        // Viewer data is rebuilt from scratch on every update
        val viewerData = CustomerViewerData().apply {
            metadata.viewerPlan?.let { viewerPlan = it }
            metadata.viewerPlanCategory?.let { viewerPlanCategory = it }
        }

        // Custom data is rebuilt from this update alone, so a device id or rendition value missing
        // here clears the one sent before.
        muxStats.setCustomerData(
            CustomerData(
                muxStats.customerPlayerData,
                muxStats.customerVideoData,
                muxStats.customerViewData,
                viewerData,
                CustomData().apply {
                    metadata.playerDeviceId?.let { customData1 = it }
                    nextRenditionModified?.let { customData6 = it }
                }
            )
        )

        renditionModified = nextRenditionModified
        // Fires only when both values are known and differ. Going from null to a value, or an
        // update without the value, sends no event. An update without the value also stores null,
        // so the next value sent sends no event either.
        if (
            previousRenditionModified != null &&
            nextRenditionModified != null &&
            previousRenditionModified != nextRenditionModified
        ) {
            dispatch(RenditionChangeEvent(createPlayerData()))
        }
    }

    fun updatePlaybackState(isPaused: Boolean, isBuffering: Boolean) {
        paused = isPaused
        buffering = isBuffering
    }

    fun updatePlayerViewSize(width: Int, height: Int) {
        playerViewWidth = width
        playerViewHeight = height
        muxStats.setPlayerSize(width, height)
    }

    fun updatePlaybackMode(playbackMode: PlaybackMode) {
        // Sent with no extra data.
        muxStats.playbackModeChange(playbackMode, null)
    }

    fun dispatchPlayerReady() {
        dispatch(PlayerReadyEvent(createPlayerData()))
    }

    fun dispatchPlay() {
        // Play is reported once per listener; pausing does not reset it.
        if (!playDispatched) {
            playDispatched = true
            dispatch(PlayEvent(createPlayerData()))
        }
    }

    fun dispatchPlaying() {
        // ViewStart is sent once and always precedes the first Playing event.
        if (!viewStarted) {
            viewStarted = true
            dispatch(ViewStartEvent(createPlayerData()))
        }
        dispatch(PlayingEvent(createPlayerData()))
    }

    fun dispatchPause() {
        dispatch(PauseEvent(createPlayerData()))
    }

    fun dispatchRebufferStart() {
        // Rebuffer start and end are paired. A repeated start, or an end with no start, sends
        // nothing.
        if (!rebuffering) {
            rebuffering = true
            dispatch(RebufferStartEvent(createPlayerData()))
        }
    }

    fun dispatchRebufferEnd() {
        if (rebuffering) {
            rebuffering = false
            dispatch(RebufferEndEvent(createPlayerData()))
        }
    }

    fun dispatchSeeking() {
        dispatch(SeekingEvent(createPlayerData()))
    }

    fun dispatchSeeked(positionMs: Long) {
        // The position is stored first so that the seeked event carries the new playhead.
        currentPositionMs = positionMs
        dispatch(SeekedEvent(createPlayerData()))
    }

    fun dispatchTimeUpdate() {
        dispatch(TimeUpdateEvent(createPlayerData()))
    }

    fun dispatchEnded() {
        dispatch(EndedEvent(createPlayerData()))
        dispatchViewEnd()
    }

    fun dispatchViewEnd() {
        // ViewEnd needs a started view and is sent at most once, so calling release after ended
        // does not repeat it.
        if (viewStarted && !viewEnded) {
            viewEnded = true
            dispatch(ViewEndEvent(createPlayerData()))
        }
    }

    fun dispatchError(error: PlayerException) {
        // A blank IVS message falls back to the exception message and then to fixed text.
        val message = error.errorMessage.takeIf { it.isNotBlank() }
            ?: error.message
            ?: "Unknown IVS player error"
        val errorContext = JSONObject().apply {
            put("source", error.source)
            put("error_type", error.errorType.name)
            put("error_type_code", error.errorType.errorCode)
            put("code", error.code)
        }.toString()

        dispatch(
            ErrorEvent(
                createPlayerData().apply {
                    // Built as "<error type name>:<code>", with the same fields repeated as JSON
                    // in the error context.
                    playerErrorCode = "${error.errorType.name}:${error.code}"
                    playerErrorMessage = message
                    playerErrorContext = errorContext
                },
                errorContext,
                ErrorEvent.ErrorSeverity.FATAL
            )
        )
    }

    fun dispatchAdEvent(event: MuxAdEventData) {
        when (event.eventName) {
            "adStart" -> {
                val data = event.fillingMissingFields(activeAdEvent)
                // Computed before activeAdKey is replaced, so an ad with no usable ids inherits
                // the key of the ad that was still active.
                val adKey = keyFor(data)
                activeAdKey = adKey
                activeAdEvent = data
                // Starting an ad again under the same key resets its quartiles, so they can be
                // sent again.
                quartilesDispatchedByAdKey[adKey] = mutableSetOf()
                // The break starts with the first ad, or with an ad of unknown position
                if (data.adIndex == null || data.adIndex == 1) {
                    dispatchAdPlaybackEvent(AdBreakStartEvent(createPlayerData()), data)
                }
                dispatchAdPlaybackEvent(AdPlayEvent(createPlayerData()), data)
                dispatchAdPlaybackEvent(AdPlayingEvent(createPlayerData()), data)
            }

            "adProgress" -> {
                val data = event.fillingMissingFields(activeAdEvent)
                activeAdEvent = data
                dispatchAdQuartilesIfNeeded(data)
            }

            "adEnd", "nonlinearAdEnd" -> {
                val data = event.fillingMissingFields(activeAdEvent)
                // Runs before AdEndedEvent so that any quartile already reached is reported ahead
                // of the end.
                dispatchAdQuartilesIfNeeded(data, includeAllElapsedQuartiles = true)
                dispatchAdPlaybackEvent(AdEndedEvent(createPlayerData()), data)
                // The break ends after the last ad (index equals count) or whenever the position
                // is unknown. Playback is then reported as resumed, which also starts the view if
                // it has not started yet.
                if (
                    data.adIndex == null ||
                    data.adCount == null ||
                    data.adIndex == data.adCount
                ) {
                    dispatchAdPlaybackEvent(AdBreakEndEvent(createPlayerData()), data)
                    dispatchPlaying()
                }
                // Must run while activeAdKey is still set, because keyFor falls back to it and has
                // to yield the same key that adStart stored.
                quartilesDispatchedByAdKey.remove(keyFor(data))
                activeAdKey = null
                activeAdEvent = null
            }
        }
    }

    private fun dispatchAdPlaybackEvent(muxEvent: AdEvent, event: MuxAdEventData) {
        // Each ad event carries the ad's ids and type together with the current source video data.
        muxEvent.adData = createAdData(event)
        muxEvent.videoData = createVideoData()
        dispatch(muxEvent)
    }

    // Sends each quartile event at most once per ad
    private fun dispatchAdQuartilesIfNeeded(
        event: MuxAdEventData,
        includeAllElapsedQuartiles: Boolean = false
    ) {
        val duration = event.durationSeconds ?: return
        // Written as a negated comparison so that a NaN duration is skipped along with zero and
        // negative ones; without a usable duration no quartile can be placed.
        if (!(duration > 0.0)) {
            return
        }
        val elapsed = event.elapsedSeconds ?: return
        // Clamped to 0..1, so elapsed time past the duration counts as fully played. Example: 8 s
        // elapsed of a 30 s ad gives about 0.27, which crosses only the 25 marker.
        val progressRatio = (elapsed / duration).coerceIn(0.0, 1.0)
        val adKey = keyFor(event)
        // getOrPut lets progress that arrives without a prior adStart still track quartiles.
        val dispatched = quartilesDispatchedByAdKey.getOrPut(adKey) { mutableSetOf() }
        val quartiles = listOf(
            MuxAdQuartile(0.25, 25, AdFirstQuartileEvent(createPlayerData())),
            MuxAdQuartile(0.50, 50, AdMidpointEvent(createPlayerData())),
            MuxAdQuartile(0.75, 75, AdThirdQuartileEvent(createPlayerData()))
        )

        // Markers are checked in ascending order, so a single late update can send 25, 50 and 75
        // in that order. Each marker goes into the set before its event is sent, so it is never
        // sent twice for the same key.
        quartiles.forEach { quartile ->
            if (dispatched.contains(quartile.marker)) {
                return@forEach
            }
            val elapsedCrossedQuartile = elapsed >= (duration * quartile.threshold)
            if (
                !(progressRatio < quartile.threshold) ||
                (includeAllElapsedQuartiles && elapsedCrossedQuartile)
            ) {
                dispatched += quartile.marker
                dispatchAdPlaybackEvent(quartile.event, event)
            }
        }
    }

    private fun createAdData(event: MuxAdEventData): AdData {
        return AdData().apply {
            adId = event.adId
            adCreativeId = event.creativeId
            adUniversalId = event.universalId
            adAssetUrl = event.assetUrl
            adType = adTypeFor(event)
        }
    }

    private fun adTypeFor(event: MuxAdEventData): AdType {
        // An unknown start time is classed as mid-roll. Only a start at or before 0 s counts as
        // pre-roll.
        val adStartSeconds = event.adStartSeconds ?: return AdType.MID_ROLL
        return if (adStartSeconds <= 0.0) {
            AdType.PRE_ROLL
        } else {
            AdType.MID_ROLL
        }
    }

    // Ad id, then creative id, then the current ad's key
    private fun keyFor(event: MuxAdEventData): String {
        // Blank ids are skipped. Ads with no ids while no ad is active all share the "unknown-ad"
        // key.
        return event.adId
            ?.takeIf { it.isNotBlank() }
            ?: event.creativeId?.takeIf { it.isNotBlank() }
            ?: activeAdKey
            ?: "unknown-ad"
    }

    private fun createPlayerData(): PlayerData {
        return PlayerData().apply {
            playerPlayheadTime = currentPositionMs
            playerIsPaused = paused
            playerWidth = playerViewWidth
            playerHeight = playerViewHeight
            playerSoftwareName = "Amazon IVS Player"
            playerSoftwareVersion = "1.54.1"
        }
    }

    private fun createVideoData(): VideoData {
        return VideoData().apply {
            videoSourceMimeType = mimeType
            videoSourceWidth = sourceWidth
            videoSourceHeight = sourceHeight
            videoSourceDuration = sourceDurationMs
            videoSourceAdvertisedBitrate = sourceAdvertisedBitrate
            videoSourceAdvertisedFramerate = sourceAdvertisedFramerate
        }
    }

    /**
     * Sources are always reported as HLS.
     */
    override fun getMimeType(): String = "application/x-mpegURL"

    override fun getCurrentPosition(): Long = currentPositionMs

    override fun getPlayerViewWidth(): Int = playerViewWidth

    override fun getPlayerViewHeight(): Int = playerViewHeight

    override fun getSourceWidth(): Int? = sourceWidth

    override fun getSourceHeight(): Int? = sourceHeight

    override fun getSourceAdvertisedBitrate(): Int? = sourceAdvertisedBitrate

    override fun getSourceAdvertisedFramerate(): Float? = sourceAdvertisedFramerate

    override fun getSourceCodec(): String? = sourceCodec

    override fun getSourceDuration(): Long? = sourceDurationMs

    override fun isPaused(): Boolean = paused

    override fun isBuffering(): Boolean = buffering

    /**
     * None of these manifest or latency values are tracked, so all of them report null.
     */
    override fun getPlayerManifestNewestTime(): Long? = null

    override fun getPlayerProgramTime(): Long? = null

    override fun getVideoHoldback(): Long? = null

    override fun getVideoPartHoldback(): Long? = null

    override fun getVideoPartTargetDuration(): Long? = null

    override fun getVideoTargetDuration(): Long? = null
}
