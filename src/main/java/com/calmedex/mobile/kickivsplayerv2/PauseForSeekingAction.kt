/*
 * Calls the view's seeking-specific pause, then resolves the promise so the caller can await its
 * completion.
 */
package com.calmedex.mobile.kickivsplayerv2

import expo.modules.kotlin.Promise

internal class PauseForSeekingAction(
    private val view: KickIvsPlayerV2View,
    private val promise: Promise,
) {
    suspend operator fun invoke() {
        view.pauseForSeeking()
        promise.resolve()
    }
}
