/*
 * Calls the view's pause, then resolves the promise with no value once pause returns.
 */
package com.calmedex.mobile.kickivsplayerv2

import expo.modules.kotlin.Promise

suspend fun KickIvsPlayerV2View.KickIvsPlayerV2ModulePause(promise: Promise) {
    pause()
    promise.resolve()
}
