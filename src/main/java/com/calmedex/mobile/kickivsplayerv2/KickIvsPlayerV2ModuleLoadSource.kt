/*
 * Hands the nullable id to the view's loadSource, then resolves the promise once it returns.
 */
package com.calmedex.mobile.kickivsplayerv2

import expo.modules.kotlin.Promise

suspend fun KickIvsPlayerV2View.KickIvsPlayerV2ModuleLoadSource(id: Int?, promise: Promise) {
    loadSource(id)
    promise.resolve()
}
