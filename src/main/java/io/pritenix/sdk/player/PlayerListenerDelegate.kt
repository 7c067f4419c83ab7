/*
 * Contract that DelegatingPlayerListener calls into. It reads player and session state (playing,
 * play-when-ready, ad, session, live, track, bitrate) and applies side effects: states, flux
 * values, metadata, dimensions and volume. setState defaults to an empty payload.
 */
package io.pritenix.sdk.player

import io.pritenix.sdk.model.FluxData
import io.pritenix.sdk.model.MetaData
import io.pritenix.sdk.stateMachine.timeSync.model.State

/**
 * The SDK-side contract a [DelegatingPlayerListener] delegates to.
 */
interface PlayerListenerDelegate {
    // player-state reads
    fun isPlaying(): Boolean
    fun playWhenReady(): Boolean
    fun isLiveSupplier(): Boolean?
    fun trackIndex(): Int
    fun bitrate(): Int

    // env side effects
    fun updateMetadataWithMedia()
    fun onTrackChange(width: Int, height: Int, bitrate: Int)
    fun setPlayerDimensions(height: Int, width: Int)
    fun setFlux(fluxData: FluxData)
    fun setMeta(type: MetaData.Type, value: Any)
    fun setLiveState(isLive: Boolean)
    fun setState(state: State, payload: HashMap<String, Any> = hashMapOf())
    fun setStateInFluxData(state: DzPlayerState)
    fun onVolumeChanged(volume: Long)

    // ad / session state
    fun isPlayingAd(): Boolean
    fun isSessionAlive(): Boolean
}
