/*
 * Sets whether the view's controller shows automatically, treating null as true.
 */
package com.calmedex.mobile.playerv3

object ControllerAutoShowSetter : (VideoView, Boolean?) -> Unit {
  override fun invoke(p1: VideoView, p2: Boolean?) {
    p1.controllerAutoShow = p2 ?: true
  }
}
