/*
 * Starts playback on the view and resolves the promise only once the suspending play call
 * completes.
 */
package com.calmedex.mobile.kickivsplayerv2

import expo.modules.kotlin.Promise

internal class PlayAction(
    private val view: KickIvsPlayerV2View,
    private val promise: Promise,
) {
    suspend operator fun invoke() {
        view.play()
        promise.resolve()
    }
}
