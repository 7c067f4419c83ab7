/*
 * Sets the view's linear-playback requirement, treating null as false.
 */
package com.calmedex.mobile.playerv3

object RequiresLinearPlaybackSetter : (VideoView, Boolean?) -> Unit {
  override fun invoke(p1: VideoView, p2: Boolean?) {
    p1.requiresLinearPlayback = p2 ?: false
  }
}
