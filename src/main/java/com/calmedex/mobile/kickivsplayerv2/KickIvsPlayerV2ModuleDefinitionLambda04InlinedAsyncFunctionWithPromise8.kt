package com.calmedex.mobile.kickivsplayerv2

import kotlin.reflect.KType
import kotlin.reflect.typeOf

/**
 * Supplies the Kotlin type of a nullable Double, built with typeOf per call.
 */
internal object KickIvsPlayerV2ModuleDefinitionLambda04InlinedAsyncFunctionWithPromise8 : Function0<KType> {
  override fun invoke(): kotlin.reflect.KType {
    return typeOf<Double?>()
  }
}
