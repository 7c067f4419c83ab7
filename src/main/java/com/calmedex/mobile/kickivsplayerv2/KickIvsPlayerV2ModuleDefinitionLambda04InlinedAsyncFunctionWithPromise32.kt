/*
 * Supplies the Kotlin type of a nullable PritenixAnalyticsEventConfig, built with typeOf per call.
 */
package com.calmedex.mobile.kickivsplayerv2

import kotlin.reflect.KType
import kotlin.reflect.typeOf

internal object KickIvsPlayerV2ModuleDefinitionLambda04InlinedAsyncFunctionWithPromise32 : Function0<KType> {
  override fun invoke(): kotlin.reflect.KType {
    return typeOf<PritenixAnalyticsEventConfig?>()
  }
}
