/*
 * Supplies the reflected type of KickIvsPlayerV2View on every call.
 */
package com.calmedex.mobile.kickivsplayerv2

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object AsyncFunctionViewType : () -> KType {
  override fun invoke() = typeOf<KickIvsPlayerV2View>()
}
