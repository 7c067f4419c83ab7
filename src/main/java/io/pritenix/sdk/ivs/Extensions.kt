package io.pritenix.sdk.ivs

import com.amazonaws.ivs.player.Player

import io.pritenix.sdk.BaseContext
import io.pritenix.sdk.BaseContextFactory
import io.pritenix.sdk.Pritenix
import io.pritenix.sdk.DzAdapter
import io.pritenix.sdk.player.DzPlayer
import io.pritenix.sdk.player.PlayerAdapter

/**
 * Creates a Pritenix context from an Amazon IVS Player.
 *
 * Example:
 * ```kotlin
 * val dzContext = pritenix.createContext(ivsPlayer)
 * ```
 *
 * @param player The Amazon IVS Player instance
 * @param eventSpace The event space for event tracking (created automatically if not provided)
 * @return DzAdapter for initializing the Pritenix SDK
 */
fun Pritenix.createContext(player: Player, eventSpace: BaseContext = BaseContextFactory.create()): DzAdapter {
    
    // Each call with the default eventSpace builds a fresh BaseContext, so contexts created this
    // way share no event space.
    return createContext(PlayerAdapter(IvsPlayerImpl(player), eventSpace))
    
}
