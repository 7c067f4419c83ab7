/*
 * Supplies the reflected type of a non-null Boolean on every call.
 */
package com.calmedex.mobile.kickivsplayerv2

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object BooleanArgType : () -> KType {
  override fun invoke() = typeOf<Boolean>()
}
