/*
 * Pauses the view and resolves the promise only after the suspending pause call has returned.
 */
package com.calmedex.mobile.kickivsplayerv2

import expo.modules.kotlin.Promise

internal class PauseAction(
    private val view: KickIvsPlayerV2View,
    private val promise: Promise,
) {
    suspend operator fun invoke() {
        view.pause()
        promise.resolve()
    }
}
