/*
 * Passes the possibly null view tag to the view and resolves the promise.
 */
package com.calmedex.mobile.kickivsplayerv2

import expo.modules.kotlin.Promise

internal fun setFriendlyObstructionViewTagAndResolve(
    view: KickIvsPlayerV2View,
    viewTag: Int?,
    promise: Promise
) {
    view.setFriendlyObstructionViewTag(viewTag)
    promise.resolve()
}
