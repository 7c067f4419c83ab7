/*
 * Provides SurfaceVideoView's Kotlin type, as built by typeOf.
 */
package com.calmedex.mobile.playerv3

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object TrackPritenixAdSkipTypeProvider : () -> KType {
  override fun invoke() = typeOf<SurfaceVideoView>()
}
