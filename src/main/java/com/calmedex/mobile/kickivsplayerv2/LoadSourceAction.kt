/*
 * Asks the view to load the source for an optional id, then resolves the promise after that call
 * returns.
 */
package com.calmedex.mobile.kickivsplayerv2

import expo.modules.kotlin.Promise

internal class LoadSourceAction(
    private val view: KickIvsPlayerV2View,
    private val id: Int?,
    private val promise: Promise,
) {
    suspend operator fun invoke() {
        view.loadSource(id)
        promise.resolve()
    }
}
