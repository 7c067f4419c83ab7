/*
 * Updates the view's fullscreen options only when some are given, so null keeps the current value.
 */
package com.calmedex.mobile.playerv3

import com.calmedex.mobile.playerv3.records.FullscreenOptions

object FullscreenOptionsSetter : (VideoView, FullscreenOptions?) -> Unit {
  override fun invoke(p1: VideoView, p2: FullscreenOptions?) {
    if (p2 != null) {
      p1.fullscreenOptions = p2
    }
  }
}
