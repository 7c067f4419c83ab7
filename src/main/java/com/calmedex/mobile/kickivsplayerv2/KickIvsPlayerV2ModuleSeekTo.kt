/*
 * Forwards the nullable seek position to the view, then resolves the promise once seekTo returns.
 */
package com.calmedex.mobile.kickivsplayerv2

import expo.modules.kotlin.Promise

suspend fun KickIvsPlayerV2View.KickIvsPlayerV2ModuleSeekTo(position: Double?, promise: Promise) {
    seekTo(position)
    promise.resolve()
}
