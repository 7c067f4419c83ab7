/*
 * Seeks the view to an optional position, passing null through unchanged, and resolves the promise
 * after the seek returns.
 */
package com.calmedex.mobile.kickivsplayerv2

import expo.modules.kotlin.Promise

internal class SeekToAction(
    private val view: KickIvsPlayerV2View,
    private val position: Double?,
    private val promise: Promise,
) {
    suspend operator fun invoke() {
        view.seekTo(position)
        promise.resolve()
    }
}
