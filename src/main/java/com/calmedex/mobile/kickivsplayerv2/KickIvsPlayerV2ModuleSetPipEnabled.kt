/*
 * Passes the nullable flag directly to the view's setPipEnabled, with no promise to settle.
 */
package com.calmedex.mobile.kickivsplayerv2

suspend fun KickIvsPlayerV2View.KickIvsPlayerV2ModuleSetPipEnabled(value: Boolean?) {
    setPipEnabled(value)
}
