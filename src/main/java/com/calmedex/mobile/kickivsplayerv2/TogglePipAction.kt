/*
 * Toggles pip on the view and resolves the promise after the suspending toggle call returns.
 */
package com.calmedex.mobile.kickivsplayerv2

import expo.modules.kotlin.Promise

internal class TogglePipAction(
    private val view: KickIvsPlayerV2View,
    private val promise: Promise,
) {
    suspend operator fun invoke() {
        view.togglePip()
        promise.resolve()
    }
}
