/*
 * Supplies the reflected type of a nullable PalNonceRequestConfig on every call.
 */
package com.calmedex.mobile.kickivsplayerv2

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object PalNonceRequestConfigNullableType : () -> KType {
  override fun invoke() = typeOf<PalNonceRequestConfig?>()
}
