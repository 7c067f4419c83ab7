/*
 * Yields SurfaceVideoView's reflected KType, obtained from typeOf.
 */
package com.calmedex.mobile.playerv3

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object SurfaceVideoViewTypeProvider : () -> KType {
  override fun invoke() = typeOf<SurfaceVideoView>()
}
