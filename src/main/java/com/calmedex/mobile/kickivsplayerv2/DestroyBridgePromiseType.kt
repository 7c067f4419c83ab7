/*
 * Supplies the reflected type of a non-null Promise on every call.
 */
package com.calmedex.mobile.kickivsplayerv2

import expo.modules.kotlin.Promise
import kotlin.reflect.KType
import kotlin.reflect.typeOf

object DestroyBridgePromiseType : () -> KType {
  override fun invoke() = typeOf<Promise>()
}
