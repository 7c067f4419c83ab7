/*
 * Adapts an Amazon IVS Player to the DzPlayer interface so Pritenix can read playback data from
 * it. Most getters read the player inside runCatching, log any failure and return a fixed
 * fallback, so a read never throws to the caller. addListener wraps the DzPlayerListener in an
 * IvsPlayerListener and registers it with the player. setAdListener stores the ad listener on that
 * wrapper, so it only works after addListener. onClear unregisters the wrapper.
 */
package io.pritenix.sdk.ivs

import com.amazonaws.ivs.player.Player

import io.pritenix.sdk.ad.DzAdPlayerListener
import io.pritenix.sdk.logs.getLogger
import io.pritenix.sdk.model.Media
import io.pritenix.sdk.player.DzPlayer
import io.pritenix.sdk.player.DzPlayerListener
import io.pritenix.sdk.utils.dividedBy

import kotlin.ranges.coerceAtLeast

/**
 * [DzPlayer] implementation backed by Amazon IVS Player SDK.
 */
class IvsPlayerImpl(private val player: Player) : DzPlayer {

    /**
     * The wrapper registered with the player; null before addListener and after onClear.
     */
    private var listener: IvsPlayerListener? = null

    init {
        // A player that throws while its state is logged only causes an error log, so construction
        // still succeeds.
        runCatching {
            getLogger().v("IVS Player ($playerId) attached with state: ${player.state}, Current position: ${player.position}, Playing: $isPlaying")
        }.onFailure { getLogger().e("Unable to access IVS player: ${it.message}") }
    }

    override fun addListener(listener: DzPlayerListener) {
        this.listener = IvsPlayerListener(listener)
        getLogger().v("Attaching IvsPlayerListener to IVS Player ($playerId)")
        player.addListener(this.listener ?: return)
    }

    override fun setAdListener(listener: DzAdPlayerListener) {
        // With no wrapper yet, or after onClear, the ad listener is dropped.
        this.listener?.adListener = listener
    }

    override val playerId: String
        get() = Integer.toHexString(player.hashCode())

    override val playWhenReady: Boolean
        get() = runCatching { player.state == Player.State.PLAYING }
            .onFailure { getLogger().e("playWhenReady error: ${it.message}") }
            .getOrDefault(false)

    override val speed: Float
        get() = runCatching { player.playbackRate }.onFailure { getLogger().e("speed error: ${it.message}") }
            .getOrDefault(1.0f)

    override val isPlaying: Boolean
        get() = runCatching { player.state == Player.State.PLAYING }.onFailure { getLogger().e("isPlaying error: ${it.message}") }
            .getOrDefault(false)

    override val isLive: Boolean?
        get() = runCatching { player.duration <= 0 }.onFailure { getLogger().e("isLive error: ${it.message}") }
            .getOrNull()

    override val duration: Long
        get() = runCatching { player.duration }.onFailure { getLogger().e("duration error: ${it.message}") }
            .getOrDefault(0L)

    override val currentPosition: Long
        get() = runCatching { player.position }.onFailure { getLogger().e("currentPosition error: ${it.message}") }
            .getOrDefault(0L)

    override val contentDuration: Long
        get() = duration

    override val currentWindowStart: Double
        get() = runCatching { player.position.toDouble() }.onFailure { getLogger().e("currentWindowStart error: ${it.message}") }
            .getOrDefault(-1.0)

    override val bitrate: Int
        get() = runCatching { player.quality.bitrate.dividedBy(1024) }.onFailure { getLogger().e("bitrate error: ${it.message}") }
            .getOrDefault(0)

    override val audioBitrate: Int
        get() = 0

    override val bufferDuration: Long
        get() = runCatching {
            (player.bufferedPosition - player.position).coerceAtLeast(0)
        }.onFailure { getLogger().e("bufferDuration error: ${it.message}") }
            .getOrDefault(0L)

    override val currentMediaItem: Media?
        get() = runCatching {
            // The player's path fills two Media fields and the rest stay null; with no path the
            // item is null.
            player.path?.let {
                Media(null, null, it, null, null, it)
            }
        }.onFailure { getLogger().e("currentMediaItem error: ${it.message}") }
            .getOrNull()

    override val volume: Int
        get() = runCatching { (player.volume * 100).toInt() }.onFailure { getLogger().e("volume error: ${it.message}") }
            .getOrDefault(0)

    override val defaultMuted: Boolean
        get() = false

    override val isMuted: Boolean
        get() = runCatching { player.isMuted }.onFailure { getLogger().e("isMuted error: ${it.message}") }
            .getOrDefault(false)

    override val name: String
        get() = "Amazon IVS Player"

    override val sdkVersion: String
        get() = "0.0.3"

    override fun onClear() {
        // The field is cleared first, so later setAdListener calls do nothing. Nulling the
        // wrapper's adListener stops any late callback from reaching the ad listener.
        val localListener = listener
        listener = null
        localListener?.adListener = null
        runCatching {
            localListener?.let { player.removeListener(it) }
        }.onFailure { getLogger().e("onClear error: ${it.message}") }
    }

    override val trackIndex: Int
        get() = 0
}
