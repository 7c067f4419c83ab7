/*
 * Returns the KType that typeOf reports for SurfaceVideoView.
 */
package com.calmedex.mobile.playerv3

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object TrackPritenixAdClickTypeProvider : () -> KType {
  override fun invoke() = typeOf<SurfaceVideoView>()
}
