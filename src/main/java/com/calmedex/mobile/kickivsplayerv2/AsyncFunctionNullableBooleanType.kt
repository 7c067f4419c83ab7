/*
 * Supplies the reflected type of a nullable Boolean on every call.
 */
package com.calmedex.mobile.kickivsplayerv2

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object AsyncFunctionNullableBooleanType : () -> KType {
  override fun invoke() = typeOf<Boolean?>()
}
