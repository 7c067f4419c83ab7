package com.calmedex.mobile.kickivsplayerv2

import kotlin.reflect.KType
import kotlin.reflect.typeOf

/**
 * Supplies the type of a nullable List of Int; only the list, not its elements, may be null.
 */
internal object KickIvsPlayerV2ModuleDefinitionLambda04InlinedProp12 : Function0<KType> {
  override fun invoke(): kotlin.reflect.KType {
    return typeOf<List<Int>?>()
  }
}
