package com.calmedex.mobile.playerv3

import com.calmedex.mobile.playerv3.utils.runWithPiPMisconfigurationSoftHandling
import expo.modules.kotlin.Promise

object EnterPictureInPictureFunction : (args: Array<Any?>, promise: Promise) -> Unit {
  override fun invoke(args: Array<Any?>, promise: Promise) {
    val thisVideoView: VideoView = args[0] as SurfaceVideoView
    // The call runs inside runWithPiPMisconfigurationSoftHandling with true; the view is the first arg.
    runWithPiPMisconfigurationSoftHandling(true) {
      thisVideoView.enterPictureInPicture()
    }
    promise.resolve(null)
  }
}
