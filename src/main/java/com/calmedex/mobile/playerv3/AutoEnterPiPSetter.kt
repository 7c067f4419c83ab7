/*
 * Sets the view's auto-enter picture-in-picture flag, treating null as false.
 */
package com.calmedex.mobile.playerv3

object AutoEnterPiPSetter : (VideoView, Boolean?) -> Unit {
  override fun invoke(p1: VideoView, p2: Boolean?) {
    p1.autoEnterPiP = p2 ?: false
  }
}
