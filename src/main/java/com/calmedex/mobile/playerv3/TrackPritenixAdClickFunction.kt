package com.calmedex.mobile.playerv3

import expo.modules.kotlin.Promise

object TrackPritenixAdClickFunction : (args: Array<Any?>, promise: Promise) -> Unit {
  /**
   * Nothing is read from args; the view reports the ad click.
   */
  override fun invoke(args: Array<Any?>, promise: Promise) {
    val thisVideoView: VideoView = promise as SurfaceVideoView
    thisVideoView.trackPritenixAdClick()
  }
}
