/*
 * Hands a required id and an optional url to the view's preload, then resolves the promise after
 * preloading returns.
 */
package com.calmedex.mobile.kickivsplayerv2

import expo.modules.kotlin.Promise

internal class PreloadAction(
    private val view: KickIvsPlayerV2View,
    private val id: Int,
    private val url: String?,
    private val promise: Promise,
) {
    suspend operator fun invoke() {
        view.preload(id, url)
        promise.resolve()
    }
}
