/*
 * Releases the view's source for an optional id, then resolves the promise once that suspending
 * call has finished.
 */
package com.calmedex.mobile.kickivsplayerv2

import expo.modules.kotlin.Promise

internal class ReleaseSourceAction(
    private val view: KickIvsPlayerV2View,
    private val id: Int?,
    private val promise: Promise,
) {
    suspend operator fun invoke() {
        view.releaseSource(id)
        promise.resolve()
    }
}
