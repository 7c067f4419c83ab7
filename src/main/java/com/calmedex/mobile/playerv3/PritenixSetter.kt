package com.calmedex.mobile.playerv3

import com.calmedex.mobile.playerv3.pritenix.PritenixOptions

object PritenixSetter : (p1: VideoView, p2: PritenixOptions?) -> Unit {
  override fun invoke(p1: VideoView, p2: PritenixOptions?) {
    // Null passes through, so an absent prop sets pritenix to null.
    p1.pritenix = p2
  }
}
