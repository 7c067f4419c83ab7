/*
 * Bridges an Amazon IVS player to the Mux stats SDK. The caller pushes player state (position,
 * sizes, paused/buffering flags, source quality, metadata) into MuxAnalyticsListener's fields and
 * calls its dispatch methods. Those methods build Mux playback events stamped with that state and
 * post them on the class's own event bus, where the MuxStats instance created in init listens, and
 * MuxStats also reads the same fields back through the IPlayerListener getters.
 * MuxAnalyticsMetadata parses customer metadata from JSON, MuxAnalyticsDevice describes the
 * device, and MuxAnalyticsNetworkRequest sends beacons over HTTP on a background thread pool.
 * release should be the last call, since it ends the view and detaches the stats instance.
 */
package com.calmedex.mobile.kickivsplayerv2

import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build
import android.os.SystemClock
import android.provider.Settings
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
import com.mux.stats.sdk.muxstats.IDevice
import com.mux.stats.sdk.muxstats.INetworkRequest
import com.mux.stats.sdk.muxstats.IPlayerListener
import com.mux.stats.sdk.muxstats.LogPriority
import com.mux.stats.sdk.muxstats.MuxStats
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.util.Hashtable
import java.util.concurrent.Executors
import org.json.JSONObject

/**
 * Acts both as the event bus MuxStats listens on and as the player view MuxStats polls. The
 * constructor playerName names the MuxStats instance and is the fallback customer player name;
 * initialMetadata seeds the customer data and the stored rendition value.
 */
internal class MuxAnalyticsListener(
    private val context: Context,
    private val playerName: String,
    environmentKey: String,
    initialMetadata: MuxAnalyticsMetadata
) : EventBus(), IPlayerListener {
    /**
     * Read once at construction; a null versionName becomes an empty string. It is the fallback
     * player version and the view's client application version.
     */
    private val appVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty()
    private val muxStats: MuxStats

    /**
     * Starts true, so events sent before the first updatePlaybackState report the player as
     * paused.
     */
    private var paused = true
    private var buffering = false
    /**
     * Separate from buffering: this records whether a RebufferStart has been sent, so that start
     * and end events alternate; buffering is only reported through isBuffering.
     */
    private var rebuffering = false
    /**
     * These one-shot flags are never reset: Play goes out once, ViewStart once, and ViewEnd at
     * most once and only after ViewStart, so one listener instance covers a single view.
     */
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
    /**
     * Last rendition value seen, kept so updateCustomerData can tell whether it changed.
     */
    private var renditionModified: String? = initialMetadata.renditionModified
    /**
     * The ad between adStart and its adEnd; later ad events are completed from activeAdEvent, and
     * activeAdKey is the fallback key in keyFor.
     */
    private var activeAdKey: String? = null
    private var activeAdEvent: MuxAdEventData? = null
    /**
     * For each ad key, the quartile markers (25, 50, 75) already sent, so each quartile event is
     * sent at most once per ad.
     */
    private val quartilesDispatchedByAdKey = mutableMapOf<String, MutableSet<Int>>()

    init {
        // Host device and network API are static on MuxStats, so they are installed before the
        // instance is built, and every new listener replaces them for the whole process.
        MuxStats.setHostDevice(MuxAnalyticsDevice(context.applicationContext))
        MuxStats.setHostNetworkApi(MuxAnalyticsNetworkRequest())

        val playerData = CustomerPlayerData().apply {
            this.environmentKey = environmentKey
            // A player name or version from the metadata wins over the constructor name and the
            // app version.
            this.playerName = initialMetadata.playerName ?: this@MuxAnalyticsListener.playerName
            playerVersion = initialMetadata.playerVersion ?: appVersion
        }
        val videoData = CustomerVideoData()
        val viewData = CustomerViewData().apply {
            viewClientApplicationName = "KICK Live Streaming"
            viewClientApplicationVersion = appVersion
        }
        val viewerData = CustomerViewerData()
        val customData = CustomData().apply {
            // Custom slot 1 carries the device id and slot 6 the rendition value;
            // updateCustomerData writes the same two slots.
            initialMetadata.playerDeviceId?.let { customData1 = it }
            initialMetadata.renditionModified?.let { customData6 = it }
        }

        // MuxStats receives this object as its IPlayerListener and reads player state through the
        // getters below.
        muxStats = MuxStats(
            this,
            playerName,
            CustomerData(playerData, videoData, viewData, viewerData, customData)
        )
        // Without this registration, every dispatch call in this class would reach no listener.
        addListener(muxStats)
    }

    /**
     * ViewEnd is sent before release so the stats instance still receives it; dispatchViewEnd
     * sends nothing if no view started or it already ended.
     */
    fun release() {
        dispatchViewEnd()
        muxStats.release()
        removeListener(muxStats)
    }

    /**
     * The update methods only store values and send no events; the next event or getter call picks
     * them up.
     */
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

    /**
     * Written straight into the stats instance's video data instead of a local field.
     */
    fun updateSourceUrl(sourceUrl: String) {
        muxStats.customerVideoData.videoSourceUrl = sourceUrl
    }

    /**
     * Player, video and view data are updated in place and only for non-null metadata fields, so
     * an absent key keeps its earlier value. Viewer and custom data are replaced wholesale, so an
     * absent viewer plan, device id or rendition value is cleared.
     */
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
            // Application name and version are set again on every update.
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

        // Hands the stats instance the same player, video and view objects plus the freshly built
        // viewer and custom data.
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

        // A change event needs both values non-null and different: "a" then "b" sends one. null
        // then "b" sends none. "b" then null sends none and stores null, so a later "c" sends none
        // either.
        renditionModified = nextRenditionModified
        if (
            previousRenditionModified != null &&
            nextRenditionModified != null &&
            previousRenditionModified != nextRenditionModified
        ) {
            // Sent after setCustomerData, so the event follows the new customer data.
            dispatch(RenditionChangeEvent(createPlayerData()))
        }
    }

    /**
     * Stores the flags without sending anything; paused is stamped into later events and buffering
     * is only read through isBuffering.
     */
    fun updatePlaybackState(czPaused: Boolean, czWaiting: Boolean) {
        paused = czPaused
        buffering = czWaiting
    }

    fun updatePlayerViewSize(width: Int, height: Int) {
        playerViewWidth = width
        playerViewHeight = height
        // Besides storing the size for later events, this also reports it to the stats instance at
        // once.
        muxStats.setPlayerSize(width, height)
    }

    fun updatePlaybackMode(playbackMode: PlaybackMode) {
        // Forwards the mode change with null as the second argument.
        muxStats.playbackModeChange(playbackMode, null)
    }

    fun dispatchPlayerReady() {
        dispatch(PlayerReadyEvent(createPlayerData()))
    }

    /**
     * Sent only once per listener, so later resumes after a pause send only Playing.
     */
    fun dispatchPlay() {
        if (!playDispatched) {
            playDispatched = true
            dispatch(PlayEvent(createPlayerData()))
        }
    }

    /**
     * The first Playing is preceded by ViewStart; later calls send Playing alone. Ad break ends
     * call this too, so an ad break can open the view.
     */
    fun dispatchPlaying() {
        if (!viewStarted) {
            viewStarted = true
            dispatch(ViewStartEvent(createPlayerData()))
        }
        dispatch(PlayingEvent(createPlayerData()))
    }

    fun dispatchPause() {
        dispatch(PauseEvent(createPlayerData()))
    }

    /**
     * Repeated starts collapse into one event, and dispatchRebufferEnd ignores an end without a
     * matching start.
     */
    fun dispatchRebufferStart() {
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
        // Stored before the event is built, so the Seeked event's playhead is the seek target.
        currentPositionMs = positionMs
        dispatch(SeekedEvent(createPlayerData()))
    }

    fun dispatchTimeUpdate() {
        dispatch(TimeUpdateEvent(createPlayerData()))
    }

    fun dispatchEnded() {
        // Ended is followed by ViewEnd, after which dispatchViewEnd and release send no further
        // ViewEnd.
        dispatch(EndedEvent(createPlayerData()))
        dispatchViewEnd()
    }

    fun dispatchViewEnd() {
        if (viewStarted && !viewEnded) {
            viewEnded = true
            dispatch(ViewEndEvent(createPlayerData()))
        }
    }

    /**
     * The message is the player's errorMessage if not blank, else the exception message, else a
     * fixed fallback. The error code joins the type name and the code with a colon, and the JSON
     * context string goes both into the player data and into the ErrorEvent. Severity is always
     * FATAL.
     */
    fun dispatchError(error: PlayerException) {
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
                    playerErrorCode = "${error.errorType.name}:${error.code}"
                    playerErrorMessage = message
                    playerErrorContext = errorContext
                },
                errorContext,
                ErrorEvent.ErrorSeverity.FATAL
            )
        )
    }

    /**
     * Only adStart, adProgress, adEnd and nonlinearAdEnd are handled; any other name is ignored.
     * Each event is first completed with activeAdEvent through fillingMissingFields, so progress
     * and end events can omit fields the start carried.
     */
    fun dispatchAdEvent(event: MuxAdEventData) {
        when (event.eventName) {
            "adStart" -> {
                val data = event.fillingMissingFields(activeAdEvent)
                val adKey = keyFor(data)
                activeAdKey = adKey
                activeAdEvent = data
                // A fresh quartile set per start means an ad replayed under the same key can
                // report its quartiles again.
                quartilesDispatchedByAdKey[adKey] = mutableSetOf()
                // The break starts with the first ad, or with an ad of unknown position
                if (data.adIndex == null || data.adIndex == 1) {
                    dispatchAdPlaybackEvent(AdBreakStartEvent(createPlayerData()), data)
                }
                dispatchAdPlaybackEvent(AdPlayEvent(createPlayerData()), data)
                dispatchAdPlaybackEvent(AdPlayingEvent(createPlayerData()), data)
            }

            "adProgress" -> {
                // Progress updates the active ad data and sends any quartile the ad has reached.
                val data = event.fillingMissingFields(activeAdEvent)
                activeAdEvent = data
                dispatchAdQuartilesIfNeeded(data)
            }

            "adEnd", "nonlinearAdEnd" -> {
                val data = event.fillingMissingFields(activeAdEvent)
                // At the end, quartiles the ad passed but that were never reported go out before
                // AdEnded.
                dispatchAdQuartilesIfNeeded(data, includeAllElapsedQuartiles = true)
                dispatchAdPlaybackEvent(AdEndedEvent(createPlayerData()), data)
                // The break ends when the ad's position is unknown or it is the last ad: adIndex 2
                // of adCount 3 ends only the ad, while 3 of 3 also sends AdBreakEnd and then
                // Playing for the resumed content.
                if (
                    data.adIndex == null ||
                    data.adCount == null ||
                    data.adIndex == data.adCount
                ) {
                    dispatchAdPlaybackEvent(AdBreakEndEvent(createPlayerData()), data)
                    dispatchPlaying()
                }
                // The key is computed before activeAdKey is cleared, so an ad without ids still
                // resolves to the key used at its start.
                quartilesDispatchedByAdKey.remove(keyFor(data))
                activeAdKey = null
                activeAdEvent = null
            }
        }
    }

    /**
     * Every ad event carries the ad's data and a snapshot of the current source video data.
     */
    private fun dispatchAdPlaybackEvent(muxEvent: AdEvent, event: MuxAdEventData) {
        muxEvent.adData = createAdData(event)
        muxEvent.videoData = createVideoData()
        dispatch(muxEvent)
    }

    // Sends each quartile event at most once per ad
    private fun dispatchAdQuartilesIfNeeded(
        event: MuxAdEventData,
        includeAllElapsedQuartiles: Boolean = false
    ) {
        // A missing, zero or negative duration stops here; the negated comparison also rejects
        // NaN, since NaN > 0.0 is false.
        val duration = event.durationSeconds ?: return
        if (!(duration > 0.0)) {
            return
        }
        val elapsed = event.elapsedSeconds ?: return
        // Clamped to 0..1; e.g. 12 s of a 30 s ad gives 0.4, which passes the 0.25 threshold but
        // not 0.5, so only the first quartile goes out.
        val progressRatio = (elapsed / duration).coerceIn(0.0, 1.0)
        val adKey = keyFor(event)
        val dispatched = quartilesDispatchedByAdKey.getOrPut(adKey) { mutableSetOf() }
        // The three event objects are built on every call, whether or not they end up sent.
        val quartiles = listOf(
            MuxAdQuartile(0.25, 25, AdFirstQuartileEvent(createPlayerData())),
            MuxAdQuartile(0.50, 50, AdMidpointEvent(createPlayerData())),
            MuxAdQuartile(0.75, 75, AdThirdQuartileEvent(createPlayerData()))
        )

        quartiles.forEach { quartile ->
            if (dispatched.contains(quartile.marker)) {
                return@forEach
            }
            val elapsedCrossedQuartile = elapsed >= (duration * quartile.threshold)
            // A quartile is sent once progress reaches its threshold; when the ad ends, reaching
            // it by elapsed seconds also counts. E.g. adEnd with 30 of 30 s gives ratio 1.0,
            // sending any of 25, 50 and 75 not yet sent, in that order.
            if (
                !(progressRatio < quartile.threshold) ||
                (includeAllElapsedQuartiles && elapsedCrossedQuartile)
            ) {
                // Recorded before dispatch, so a repeated call skips this quartile.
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

    /**
     * Only two types come out: a start at or before 0 s is PRE_ROLL, while an unknown start or one
     * such as 15.0 s is MID_ROLL.
     */
    private fun adTypeFor(event: MuxAdEventData): AdType {
        val adStartSeconds = event.adStartSeconds ?: return AdType.MID_ROLL
        return if (adStartSeconds <= 0.0) {
            AdType.PRE_ROLL
        } else {
            AdType.MID_ROLL
        }
    }

    // Ad id, then creative id, then the current ad's key
    private fun keyFor(event: MuxAdEventData): String {
        // Blank ids count as missing; ads with no id, no creative id and no active key all share
        // the "unknown-ad" key, and so share one quartile set.
        return event.adId
            ?.takeIf { it.isNotBlank() }
            ?: event.creativeId?.takeIf { it.isNotBlank() }
            ?: activeAdKey
            ?: "unknown-ad"
    }

    /**
     * A fresh snapshot per event from the stored fields, with fixed player software name and
     * version strings.
     */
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

    /**
     * Mime type comes from getMimeType; the stored codec is not part of this snapshot.
     */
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
     * The standard HLS playlist mime type, reported for every source.
     */
    override fun getMimeType(): String = "application/x-mpegURL"

    /**
     * MuxStats polls these getters, so they return the values last stored by the update and
     * dispatch methods.
     */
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
     * Stream timing values such as manifest time and holdbacks are not tracked and are reported as
     * null.
     */
    override fun getPlayerManifestNewestTime(): Long? = null

    override fun getPlayerProgramTime(): Long? = null

    override fun getVideoHoldback(): Long? = null

    override fun getVideoPartHoldback(): Long? = null

    override fun getVideoPartTargetDuration(): Long? = null

    override fun getVideoTargetDuration(): Long? = null
}

private const val MUX_APPLICATION_NAME = "KICK Live Streaming"

/**
 * Missing keys and blank values both become null.
 */
private fun JSONObject.optStringOrNull(key: String): String? =
  optString(key).takeIf { it.isNotBlank() }

/**
 * Null only when the key is absent or JSON null; other values go through optLong, which gives 0
 * for a non-numeric string.
 */
private fun JSONObject.optLongOrNull(key: String): Long? =
  if (has(key) && !isNull(key)) optLong(key) else null

private fun JSONObject.optBooleanOrNull(key: String): Boolean? =
  if (has(key) && !isNull(key)) optBoolean(key) else null

/**
 * Each field maps to the snake_case JSON key read in fromJson; a null field means "leave
 * unchanged" to updateCustomerData, except for the viewer and custom fields it rebuilds.
 */
internal data class MuxAnalyticsMetadata(
    val playerName: String? = null,
    val playerVersion: String? = null,
    val viewerUserId: String? = null,
    val subPropertyId: String? = null,
    val pageType: String? = null,
    val playerInitTime: Long? = null,
    val videoId: String? = null,
    val videoTitle: String? = null,
    val videoCdn: String? = null,
    val videoContentType: String? = null,
    val videoDuration: Long? = null,
    val videoEncodingVariant: String? = null,
    val videoAffiliate: String? = null,
    val videoLanguageCode: String? = null,
    val videoSeries: String? = null,
    val videoCreatorId: String? = null,
    val videoStreamType: String? = null,
    val videoIsLive: Boolean? = null,
    val viewSessionId: String? = null,
    val viewDrmType: String? = null,
    val viewCdnOrigin: String? = null,
    val viewerPlan: String? = null,
    val viewerPlanCategory: String? = null,
    val playerDeviceId: String? = null,
    val renditionModified: String? = null,
    val streamUrl: String? = null,
) {
    /**
     * Video id first, then session id, else null; the stream type is appended when present, so
     * videoId "v1" with type "live" gives "v1:live" and session "s" without a type gives "s".
     */
    fun playbackIdentity(): String? {
        val identity = videoId ?: viewSessionId ?: return null
        val streamType = videoStreamType
        return if (streamType != null) "$identity:$streamType" else identity
    }

    companion object {
        // Returns null for blank input or when the JSON cannot be parsed.
        fun fromJson(json: String?): MuxAnalyticsMetadata? {
            if (json.isNullOrBlank()) return null
            // Any parse error is swallowed, so malformed JSON yields null instead of an exception.
            return runCatching {
                val o = JSONObject(json)
                MuxAnalyticsMetadata(
                    playerName = o.optStringOrNull("player_name"),
                    playerVersion = o.optStringOrNull("player_version"),
                    viewerUserId = o.optStringOrNull("viewer_user_id"),
                    subPropertyId = o.optStringOrNull("sub_property_id"),
                    pageType = o.optStringOrNull("page_type"),
                    playerInitTime = o.optLongOrNull("player_init_time"),
                    videoId = o.optStringOrNull("video_id"),
                    videoTitle = o.optStringOrNull("video_title"),
                    videoCdn = o.optStringOrNull("video_cdn"),
                    videoContentType = o.optStringOrNull("video_content_type"),
                    videoDuration = o.optLongOrNull("video_duration"),
                    videoEncodingVariant = o.optStringOrNull("video_encoding_variant"),
                    videoAffiliate = o.optStringOrNull("video_affiliate"),
                    videoLanguageCode = o.optStringOrNull("video_language_code"),
                    videoSeries = o.optStringOrNull("video_series"),
                    videoCreatorId = o.optStringOrNull("video_creator_id"),
                    videoStreamType = o.optStringOrNull("video_stream_type"),
                    videoIsLive = o.optBooleanOrNull("video_is_live"),
                    viewSessionId = o.optStringOrNull("view_session_id"),
                    viewDrmType = o.optStringOrNull("view_drm_type"),
                    viewCdnOrigin = o.optStringOrNull("view_cdn_origin"),
                    viewerPlan = o.optStringOrNull("viewer_plan"),
                    viewerPlanCategory = o.optStringOrNull("viewer_plan_category"),
                    playerDeviceId = o.optStringOrNull("player_device_id"),
                    renditionModified = o.optStringOrNull("rendition_modified"),
                    streamUrl = o.optStringOrNull("stream_url"),
                )
            }.getOrNull()
        }
    }
}

/**
 * Fills the SDK's device description from Build fields, each falling back to an empty string when
 * null; the Mux-prefixed getters return the same values as their plain counterparts.
 */
private class MuxAnalyticsDevice(private val context: Context) : IDevice {
    private val packageInfo: PackageInfo = context.packageManager.getPackageInfo(context.packageName, 0)

    override fun getHardwareArchitecture(): String = Build.HARDWARE ?: ""

    override fun getOSFamily(): String = "Android"

    override fun getMuxOSFamily(): String = getOSFamily()

    override fun getOSVersion(): String = Build.VERSION.RELEASE ?: ""

    override fun getMuxOSVersion(): String = getOSVersion()

    override fun getDeviceName(): String = Build.DEVICE ?: ""

    override fun getMuxDeviceName(): String = deviceName

    override fun getDeviceCategory(): String = "mobile"

    override fun getMuxDeviceCategory(): String = deviceCategory

    override fun getManufacturer(): String = Build.MANUFACTURER ?: ""

    override fun getMuxManufacturer(): String = manufacturer

    override fun getModelName(): String = Build.MODEL ?: ""

    override fun getMuxModelName(): String = modelName

    override fun getPlayerVersion(): String = "1.54.1"

    /**
     * The platform's per-device ANDROID_ID, or an empty string when the lookup returns null.
     */
    override fun getDeviceId(): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""

    override fun getAppName(): String = "KICK Live Streaming"

    override fun getAppVersion(): String = packageInfo.versionName ?: ""

    override fun getPluginName(): String = "kick-ivs-player-v2-mux"

    override fun getPluginVersion(): String = "0.1.0"

    override fun getPlayerSoftware(): String = "Amazon IVS Player"

    override fun getNetworkConnectionType(): String = "unknown"

    override fun getElapsedRealtime(): Long = SystemClock.elapsedRealtime()

    /**
     * All SDK log output is discarded.
     */
    override fun outputLog(priority: LogPriority, tag: String, msg: String) = Unit

    override fun outputLog(priority: LogPriority, tag: String, msg: String, throwable: Throwable) = Unit

    override fun outputLog(tag: String, msg: String) = Unit
}

/**
 * Every request runs on a cached thread pool, so callers return at once and results come back on a
 * pool thread.
 */
private class MuxAnalyticsNetworkRequest : INetworkRequest {
  private val executor = Executors.newCachedThreadPool()

  /**
   * The response body is not read; failures closing the input stream are swallowed, and the
   * connection is disconnected afterwards.
   */
  override fun get(url: URL) {
    executor.execute {
      val connection = (url.openConnection() as HttpURLConnection).apply {
        requestMethod = "GET"
        connectTimeout = NETWORK_TIMEOUT_MS
        readTimeout = NETWORK_TIMEOUT_MS
      }

      runCatching { connection.inputStream.close() }
      connection.disconnect()
    }
  }

  override fun post(url: URL, body: JSONObject, headers: Hashtable<String, String>) {
    post(url, body.toString(), headers)
  }

  /**
   * Both completion variants build the same beacon URL and differ only in whether the callback
   * also receives the response headers.
   */
  override fun postWithCompletion(
    domain: String,
    envKey: String,
    body: String,
    headers: Hashtable<String, String>,
    callback: INetworkRequest.IMuxNetworkRequestsCompletion
  ) {
    post(createBeaconUrl(domain, envKey), body, headers) { success, _ ->
      callback.onComplete(success)
    }
  }

  override fun postWithCompletion(
    domain: String,
    envKey: String,
    body: String,
    headers: Hashtable<String, String>,
    callback: INetworkRequest.IMuxNetworkRequestsCompletion2
  ) {
    post(createBeaconUrl(domain, envKey), body, headers) { success, responseHeaders ->
      callback.onComplete(success, responseHeaders)
    }
  }

  // A domain starting with "." is a suffix that gets the environment key prepended as subdomain
  private fun createBeaconUrl(domain: String, envKey: String): URL {
    // A leading dot marks a suffix, so the host becomes the environment key followed by the
    // domain; any other domain is used as is, with path /e over https.
    val host = if (domain.startsWith(".")) "$envKey$domain" else domain
    return URL("https://$host/e")
  }

  /**
   * Sends a JSON body with default Content-Type and Accept headers, then the caller's headers,
   * which can override them. Success means a 2xx status; any exception yields false and leaves the
   * headers null. The callback, when given, runs on the pool thread in every case.
   */
  private fun post(
    url: URL,
    jsonString: String,
    headers: Hashtable<String, String>,
    onComplete: ((Boolean, Map<String, List<String>?>?) -> Unit)? = null
  ) {
    executor.execute {
      var responseHeaders: Map<String, List<String>?>? = null
      val success = runCatching {
        val connection = (url.openConnection() as HttpURLConnection).apply {
          requestMethod = "POST"
          connectTimeout = NETWORK_TIMEOUT_MS
          readTimeout = NETWORK_TIMEOUT_MS
          doOutput = true
          setRequestProperty("Content-Type", "application/json")
          setRequestProperty("Accept", "application/json")
          headers.forEach { setRequestProperty(it.key, it.value) }
        }

        try {
          // Closing the writer through use flushes the whole body before responseCode is read.
          OutputStreamWriter(connection.outputStream).use { writer -> writer.write(jsonString) }
          (connection.responseCode in 200..299).also {
            // Captured whenever a status is read, so headers reach the callback on non-2xx
            // responses as well.
            responseHeaders = connection.headerFields
          }
        } finally {
          // The connection is disconnected in finally, so it is freed even when writing the body
          // fails.
          connection.disconnect()
        }
      }.getOrDefault(false)

      onComplete?.invoke(success, responseHeaders)
    }
  }

  private companion object {
    /**
     * Used for both connect and read timeouts, 10 seconds each.
     */
    const val NETWORK_TIMEOUT_MS = 10_000
  }
}

/**
 * Threshold is the fraction of the ad's duration, marker the percentage kept in the per-ad set,
 * and event the prebuilt Mux event to send.
 */
private data class MuxAdQuartile(
    val threshold: Double,
    val marker: Int,
    val event: AdEvent
)
