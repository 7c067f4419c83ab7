package com.calmedex.mobile.playerv3

import expo.modules.kotlin.Promise

object EnterFullscreenFunction : (args: Array<Any?>, promise: Promise) -> Unit {
  /**
   * Only the view is read from args; entering fullscreen is left to the view.
   */
  override fun invoke(args: Array<Any?>, promise: Promise) {
    val thisVideoView: VideoView = args[0] as SurfaceVideoView
    thisVideoView.enterFullscreen()
    promise.resolve(null)
  }
}
