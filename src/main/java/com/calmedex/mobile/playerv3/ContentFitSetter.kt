/*
 * Passes a non-null content fit straight to the view, with no default.
 */
package com.calmedex.mobile.playerv3

import com.calmedex.mobile.playerv3.enums.ContentFit

object ContentFitSetter : (VideoView, ContentFit) -> Unit {
  override fun invoke(p1: VideoView, p2: ContentFit) {
    p1.contentFit = p2
  }
}
