package com.calmedex.mobile.kickivsplayerv2

import kotlin.reflect.KType
import kotlin.reflect.typeOf

/**
 * Supplies the Kotlin type of a nullable Boolean, built with typeOf when invoked.
 */
internal object KickIvsPlayerV2ModuleDefinitionLambda04InlinedProp1 : Function0<KType> {
  override fun invoke(): kotlin.reflect.KType {
    return typeOf<Boolean?>()
  }
}
