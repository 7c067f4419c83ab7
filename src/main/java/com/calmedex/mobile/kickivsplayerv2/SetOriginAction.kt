/*
 * Passes an optional origin string to the view, then resolves the promise after the suspending
 * setter returns.
 */
package com.calmedex.mobile.kickivsplayerv2

import expo.modules.kotlin.Promise

internal class SetOriginAction(
    private val view: KickIvsPlayerV2View,
    private val origin: String?,
    private val promise: Promise,
) {
    suspend operator fun invoke() {
        view.setOrigin(origin)
        promise.resolve()
    }
}
