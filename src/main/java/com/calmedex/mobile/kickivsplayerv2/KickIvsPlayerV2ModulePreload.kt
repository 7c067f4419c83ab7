/*
 * Passes the id and nullable url to the view's preload, then resolves the promise once it returns.
 */
package com.calmedex.mobile.kickivsplayerv2

import expo.modules.kotlin.Promise

suspend fun KickIvsPlayerV2View.KickIvsPlayerV2ModulePreload(
    id: Int,
    url: String?,
    promise: Promise
) {
    preload(id, url)
    promise.resolve()
}
