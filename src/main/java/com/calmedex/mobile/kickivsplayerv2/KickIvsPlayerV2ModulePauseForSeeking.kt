/*
 * Calls the view's pauseForSeeking, then resolves the promise with no value once it returns.
 */
package com.calmedex.mobile.kickivsplayerv2

import expo.modules.kotlin.Promise

suspend fun KickIvsPlayerV2View.KickIvsPlayerV2ModulePauseForSeeking(promise: Promise) {
    pauseForSeeking()
    promise.resolve()
}
