/*
 * Gives the Kotlin type of SurfaceVideoView as produced by typeOf.
 */
package com.calmedex.mobile.playerv3

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object FinishFullscreenTypeProvider : () -> KType {
  override fun invoke() = typeOf<SurfaceVideoView>()
}
