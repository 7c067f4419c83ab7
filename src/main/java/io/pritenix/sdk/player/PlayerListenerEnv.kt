/*
 * Hidden deprecated alias of PlayerListenerDelegate, so new source cannot reference it.
 */
package io.pritenix.sdk.player

import kotlin.DeprecationLevel

@Deprecated(level = DeprecationLevel.HIDDEN, message = "Use PlayerListenerDelegate")
typealias PlayerListenerEnv = PlayerListenerDelegate
