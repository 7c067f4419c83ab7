/*
 * Passes the nullable origin to the view's setOrigin, then resolves the promise once it returns.
 */
package com.calmedex.mobile.kickivsplayerv2

import expo.modules.kotlin.Promise

suspend fun KickIvsPlayerV2View.KickIvsPlayerV2ModuleSetOrigin(origin: String?, promise: Promise) {
    setOrigin(origin)
    promise.resolve()
}
