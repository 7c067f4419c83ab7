/*
 * Supplies the reflected type of a nullable StreamInfo on every call.
 */
package com.calmedex.mobile.kickivsplayerv2

import kotlin.reflect.KType
import kotlin.reflect.typeOf

object StreamInfoNullableType : () -> KType {
  override fun invoke() = typeOf<StreamInfo?>()
}
