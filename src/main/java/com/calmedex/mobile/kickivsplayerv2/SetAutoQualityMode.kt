/*
 * Forwards a non-null flag straight to the view's setAutoQualityMode.
 */
package com.calmedex.mobile.kickivsplayerv2

suspend fun setAutoQualityMode(view: KickIvsPlayerV2View, value: Boolean) {
    view.setAutoQualityMode(value)
}
