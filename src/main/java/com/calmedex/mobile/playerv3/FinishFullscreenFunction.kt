/*
 * Finishes the fullscreen player for a view through VideoManager, keyed by that view's id.
 */
package com.calmedex.mobile.playerv3

import com.calmedex.mobile.playerv3.managers.VideoManager
import expo.modules.kotlin.Promise

object FinishFullscreenFunction : (args: Array<Any?>, promise: Promise) -> Unit {
  override fun invoke(args: Array<Any?>, promise: Promise) {
    // If the first arg is not a SurfaceVideoView, the cast throws ClassCastException and this
    // method does not resolve the promise.
    val thisVideoView: VideoView = args[0] as SurfaceVideoView
    VideoManager.finishFullscreenPlayer(thisVideoView.videoViewId)
    promise.resolve(null)
  }
}
