package com.calmedex.mobile.playerv3

import expo.modules.kotlin.Promise

object TrackPritenixAdClickFunction : (args: Array<Any?>, promise: Promise) -> Unit {
  /**
   * The view is read from the first arg; the view reports the ad click.
   */
  override fun invoke(args: Array<Any?>, promise: Promise) {
    val thisVideoView: VideoView = args[0] as SurfaceVideoView
    thisVideoView.trackPritenixAdClick()
    promise.resolve(null)
  }
}
