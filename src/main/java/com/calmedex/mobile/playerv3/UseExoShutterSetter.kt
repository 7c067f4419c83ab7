/*
 * Passes the nullable shutter flag to the view unchanged, null included.
 */
package com.calmedex.mobile.playerv3

object UseExoShutterSetter : (VideoView, Boolean?) -> Unit {
  override fun invoke(p1: VideoView, p2: Boolean?) {
    p1.useExoShutter = p2
  }
}
