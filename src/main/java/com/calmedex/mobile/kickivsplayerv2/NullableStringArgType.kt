/*
 * Supplies the reflected type of a nullable String on every call.
 */
package com.calmedex.mobile.kickivsplayerv2

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object NullableStringArgType : () -> KType {
  override fun invoke() = typeOf<String?>()
}
