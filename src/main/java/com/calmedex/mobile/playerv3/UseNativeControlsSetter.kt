/*
 * Sets the view's native-controls flag, whose argument cannot be null.
 */
package com.calmedex.mobile.playerv3

object UseNativeControlsSetter : (VideoView, Boolean) -> Unit {
  override fun invoke(p1: VideoView, p2: Boolean) {
    p1.useNativeControls = p2
  }
}
