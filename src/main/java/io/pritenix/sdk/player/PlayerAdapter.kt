/*
 * Adapts a DzPlayer to the DzAdapter base. Every read of player state runs on SdkDispatcher.main
 * through runBlocking, which blocks the calling thread, and falls back to a logged default if it
 * throws. Player callbacks reach a DelegatingPlayerListener, whose delegate routes them back into
 * this adapter's state, flux-data and metadata setters; ad starts go to notifyAdInitialise through
 * a separate ad listener. On construction the listeners are attached first, then the initial
 * readings are pushed and PlayerReady is sent. Media details are turned into a streaming-protocol
 * label, from the MIME type first and the URL extension second.
 */
package io.pritenix.sdk.player

import io.pritenix.sdk.BaseContext
import io.pritenix.sdk.DzAdapter
import io.pritenix.sdk.ad.DzAdPlayerListener
import io.pritenix.sdk.ad.DzAdSessionMetadata
import io.pritenix.sdk.data.memory.to
import io.pritenix.sdk.logs.logger
import io.pritenix.sdk.model.Event
import io.pritenix.sdk.model.FluxData
import io.pritenix.sdk.model.Media
import io.pritenix.sdk.model.MetaData
import io.pritenix.sdk.model.toEvent
import io.pritenix.sdk.stateMachine.timeSync.model.State
import io.pritenix.sdk.stateMachine.timeSync.model.State.Ad
import io.pritenix.sdk.stateMachine.timeSync.model.State.Content
import io.pritenix.sdk.threading.SdkDispatcher
import kotlinx.coroutines.runBlocking

class PlayerAdapter(
    private val player: DzPlayer,
    baseContext: BaseContext,
) : DzAdapter(baseContext) {
    /**
     * The delegate is the listener's only route back into the adapter: it both reads current
     * values and writes states, flux data and metadata.
     */
    private val listener =
        DelegatingPlayerListener(
            object : PlayerListenerDelegate {
                override fun isPlaying() = this@PlayerAdapter.isPlaying()

                override fun playWhenReady() = this@PlayerAdapter.playWhenReady

                // On failure this returns null rather than false, so the listener can tell an
                // unreadable live flag from a stream that is not live.
                override fun isLiveSupplier(): Boolean? =
                    try {
                        runBlocking(SdkDispatcher.main) {
                            player.isLive
                        }
                    } catch (e: Exception) {
                        logger.e("isLive.onTimelineChange error: ${e.message}")
                        null
                    }

                // If the index cannot be read, 0 is returned.
                override fun trackIndex(): Int =
                    try {
                        runBlocking(SdkDispatcher.main) { player.trackIndex }
                    } catch (e: Exception) {
                        logger.e("getTrackIndex error: ${e.message}")
                        0
                    }

                override fun bitrate() = bitrate

                override fun updateMetadataWithMedia() = this@PlayerAdapter.updateMetadataWithMedia()

                override fun onTrackChange(width: Int, height: Int, bitrate: Int) =
                    this@PlayerAdapter.onTrackChange(width, height, bitrate)

                override fun setPlayerDimensions(height: Int, width: Int) =
                    this@PlayerAdapter.setPlayerDimensions(height, width)

                override fun setFlux(fluxData: FluxData) = setFluxData(fluxData)

                override fun setMeta(type: MetaData.Type, value: Any) = setMetaData(type, value)

                override fun setLiveState(isLive: Boolean) = setIsLive(isLive)

                // HashMap(payload) hands setState its own copy, so later changes to the listener's
                // map do not reach the stored state.
                override fun setState(state: State, payload: HashMap<String, Any>) =
                    this@PlayerAdapter.setState(state, HashMap(payload))

                override fun setStateInFluxData(state: DzPlayerState) = this@PlayerAdapter.setStateInFluxData(state)

                // The reported volume is not passed on; the preferences are refreshed through
                // updatePreferences instead.
                override fun onVolumeChanged(volume: Long) = updatePreferences()

                override fun isPlayingAd() = this@PlayerAdapter.isPlayingAd()

                override fun isSessionAlive() = this@PlayerAdapter.isSessionAlive()
            },
        )

    /**
     * Only ad starts are handled here; each one is forwarded with its session metadata to
     * notifyAdInitialise.
     */
    private val dzPlayerListener =
        object : DzAdPlayerListener {
            override fun onAdStarted(adSessionMetadata: DzAdSessionMetadata) {
                notifyAdInitialise(adSessionMetadata)
            }
        }

    /**
     * The listeners are registered before the first readings, so changes that happen during init
     * still reach the adapter; PlayerReady is sent last, after the live state and preferences are
     * set.
     */
    init {
        player.addListener(listener)
        player.setAdListener(dzPlayerListener)
        // A player that loaded its media before the adapter attached tells no timeline change, so
        // the live state is read once here.
        listener.onTimelineChange(true)
        updatePreferences()
        sendEvent(Event.Type.PlayerReady.toEvent())
    }

    /**
     * If the id cannot be read, "Unknown" is reported.
     */
    override val playerId: String
        get() =
            try {
                runBlocking(SdkDispatcher.main) { player.playerId }
            } catch (e: Exception) {
                logger.e("playerId error: ${e.message}")
                "Unknown"
            }

    /**
     * Ready alone depends on playWhenReady: Ready with playWhenReady true stores "playing", and
     * with false stores "paused". If the read fails, false is used, so Ready is reported as
     * "paused".
     */
    private fun setStateInFluxData(state: DzPlayerState) {
        val isPlayingNow =
            try {
                runBlocking(SdkDispatcher.main) { player.playWhenReady }
            } catch (e: Exception) {
                logger.e("playWhenReady.setStateInFluxData error: ${e.message}")
                false
            }
        val stateValue =
            when (state) {
                DzPlayerState.Idle -> "idle"
                DzPlayerState.Ready -> if (isPlayingNow) "playing" else "paused"
                DzPlayerState.Ended -> "ended"
                DzPlayerState.Buffering -> "buffering"
            }
        setFluxData(FluxData.Type.PLAYER_STATE to stateValue)
    }

    // Copies the current media's details into the session metadata and flux data.
    private fun updateMetadataWithMedia() {
        // currentMedia is fetched once here; if it is null or the read fails, no metadata or flux
        // data changes.
        currentMedia?.run {
            // The second conversion leaves labels as they are, because none of them contains a
            // listed MIME string: "video/mp4" gives "MP4", and "MP4" falls to the else branch
            // unchanged.
            streamingProtocol(url, mimeType)?.convertMimeTypeToProtocol()?.run {
                setMetaData(MetaData.Type.STREAMING_PROTOCOL, this)
            }
            title?.let { setMetaData(MetaData.Type.TITLE, it) }
            url?.let { setMetaData(MetaData.Type.SOURCE, it) }
            assetId?.let { setMetaData(MetaData.Type.ASSET_ID, it) }
            closeCaptionLang?.let {
                // SUBTITLES becomes true only for a non-blank language; an empty or blank string
                // gives false, and a null language leaves it unset.
                setMetaData(MetaData.Type.SUBTITLES, it.isNotBlank())
            }
            secondaryTitle?.let {
                setMetaData(MetaData.Type.DESCRIPTION, it)
            }
            closeCaptionLang?.let {
                setFluxData(FluxData.Type.CURRENT_SUBTITLES to it)
            }
        }
    }

    /**
     * An unmatched MIME type is returned unchanged, not as null, so the URL is consulted only when
     * mimeType itself is null. With mimeType "text/plain" and url "a.m3u8" the result is
     * "text/plain".
     */
    private fun streamingProtocol(
        url: String?,
        mimeType: String?,
    ): String? = mimeType?.convertMimeTypeToProtocol() ?: url?.convertURLExtensionToProtocol()

    /**
     * Checks are case-insensitive substring matches, and the first match wins. A type missing from
     * the list, such as "application/vnd.apple.mpegurl", comes back unchanged.
     */
    private fun String.convertMimeTypeToProtocol(): String? =
        when {
            contains("application/x-mpegURL", true) -> "HLS"
            contains("application/dash+xml", true) -> "DASH"
            contains("application/octet-stream", true) -> "Smooth"
            contains("video/x-flv", true) -> "Flash"
            contains("video/mp4", true) -> "MP4"
            contains("video/MP2T", true) -> "MPEG2-TS"
            contains("video/3gpp", true) -> "3GPP"
            contains("video/quicktime", true) -> "Quicktime"
            contains("video/x-msvideo", true) -> "AVI"
            contains("video/x-ms-wmv", true) -> "Windows Media"
            else -> this
        }

    /**
     * The extension is the text after the last dot and is compared case-sensitively. A URL without
     * a dot gives "", so null. "v.m3u8?x=1" gives "m3u8?x=1", which also maps to null.
     */
    private fun String.convertURLExtensionToProtocol(): String? =
        when (substringAfterLast('.', "")) {
            "ts" -> "MPEG2-TS"
            "3gp" -> "3GPP"
            "avi" -> "AVI"
            "flv" -> "Flash"
            "m3u" -> "HLS"
            "m4a", "m4b", "m4p", "m4r", "m4v", "mp4" -> "MP4"
            "mov" -> "Quicktime"
            "wmv" -> "Windows Media"
            "m3u8" -> "HLS"
            else -> null
        }

    @Deprecated(
        message = "API warning - Please don't use it directly",
        replaceWith =
            ReplaceWith(
                "Pritenix.removeContext()",
            ),
    )
    /**
     * The player is cleared before the base teardown runs.
     */
    override fun onDestroy() {
        player.onClear()
        super.onDestroy()
    }

    // Player values are read on the main dispatcher; on failure the error is logged and a default is returned.
    override val playWhenReady: Boolean
        get() = try {
            runBlocking(SdkDispatcher.main) { player.playWhenReady }
        } catch (e: Exception) {
            logger.e("playWhenReady error: ${e.message}")
            false
        }
    /**
     * A failed read reports 1.0, the normal playback rate.
     */
    override val speed: Float
        get() = try {
            runBlocking(SdkDispatcher.main) { player.speed }
        } catch (e: Exception) {
            logger.e("speed error: ${e.message}")
            1.0f
        }
    override fun isPlaying(): Boolean =
        try {
            runBlocking(SdkDispatcher.main) { player.isPlaying }
        } catch (e: Exception) {
            logger.e("isPlaying error: ${e.message}")
            false
        }
    /**
     * The negation happens inside the read, so when it fails both isPlaying and isPause return
     * false.
     */
    override fun isPause(): Boolean =
        try {
            runBlocking(SdkDispatcher.main) { !player.isPlaying }
        } catch (e: Exception) {
            logger.e("isPause error: ${e.message}")
            false
        }
    override val playHeadDuration: Long
        get() = try {
            runBlocking(SdkDispatcher.main) { player.currentPosition }
        } catch (e: Exception) {
            logger.e("playHeadDuration error: ${e.message}")
            0L
        }
    override val contentDurationMs: Long
        get() = try {
            runBlocking(SdkDispatcher.main) { player.contentDuration }
        } catch (e: Exception) {
            logger.e("contentDurationMs error: ${e.message}")
            0L
        }
    override val bufferDuration: Long
        get() = try {
            runBlocking(SdkDispatcher.main) { player.bufferDuration }
        } catch (e: Exception) {
            logger.e("bufferDuration error: ${e.message}")
            0L
        }
    override val bitrate: Int
        get() = try {
            runBlocking(SdkDispatcher.main) { player.bitrate }
        } catch (e: Exception) {
            logger.e("bitrate error: ${e.message}")
            0
        }

    override val volume: Int
        get() = try {
            runBlocking(SdkDispatcher.main) {
                player.volume
            }
        } catch (e: Exception) {
            logger.e("volume error: ${e.message}")
            0
        }

    override fun isMuted(): Boolean =
        try {
            runBlocking(SdkDispatcher.main) {
                player.isMuted
            }
        } catch (e: Exception) {
            logger.e("isMuted error: ${e.message}")
            false
        }

    override val defaultMuted: Boolean
        get() = try {
            runBlocking(SdkDispatcher.main) {
                player.defaultMuted
            }
        } catch (e: Exception) {
            logger.e("defaultMuted error: ${e.message}")
            false
        }

    override val audioBitrate: Int
        get() = try {
            runBlocking(SdkDispatcher.main) { player.audioBitrate }
        } catch (e: Exception) {
            logger.e("audioBitrate error: ${e.message}")
            0
        }

    /**
     * A failed read reports -1.0, unlike the duration getters, which report 0.
     */
    override val currentWindowStart: Double
        get() = try {
            runBlocking(SdkDispatcher.main) { player.currentWindowStart }
        } catch (e: Exception) {
            logger.e("currentWindowStart error: ${e.message}")
            -1.0
        }

    /**
     * A failed read gives null, which updateMetadataWithMedia treats as having no media.
     */
    override val currentMedia: Media?
        get() = try {
            runBlocking(SdkDispatcher.main) { player.currentMediaItem }
        } catch (e: Exception) {
            logger.e("currentMedia error: ${e.message}")
            null
        }
    override val playerName: String
        get() = try {
            runBlocking(SdkDispatcher.main) { player.name }
        } catch (e: Exception) {
            logger.e("playerName error: ${e.message}")
            "Unknown"
        }

    /**
     * If the player's version cannot be read, "Unknown" is reported, as for playerId and
     * playerName.
     */
    override val sdkVersion: String
        get() =
            try {
                runBlocking(SdkDispatcher.main) { player.sdkVersion }
            } catch (e: Exception) {
                logger.e("sdkVersion error: ${e.message}")
                "Unknown"
            }
}
