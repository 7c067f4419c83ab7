/*
 * Hands the nullable id to the view's releaseSource, then resolves the promise once it returns.
 */
package com.calmedex.mobile.kickivsplayerv2

import expo.modules.kotlin.Promise

suspend fun KickIvsPlayerV2View.KickIvsPlayerV2ModuleReleaseSource(
    id: Int?,
    promise: Promise
) {
    releaseSource(id)
    promise.resolve()
}
