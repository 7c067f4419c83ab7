/*
 * Calls the view's play, then resolves the promise with no value once play returns.
 */
package com.calmedex.mobile.kickivsplayerv2

import expo.modules.kotlin.Promise

suspend fun KickIvsPlayerV2View.KickIvsPlayerV2ModulePlay(promise: Promise) {
    play()
    promise.resolve()
}
