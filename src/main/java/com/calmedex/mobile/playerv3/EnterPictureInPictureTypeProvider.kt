/*
 * Returns the reflected Kotlin type of SurfaceVideoView through typeOf.
 */
package com.calmedex.mobile.playerv3

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object EnterPictureInPictureTypeProvider : () -> KType {
  override fun invoke() = typeOf<SurfaceVideoView>()
}
