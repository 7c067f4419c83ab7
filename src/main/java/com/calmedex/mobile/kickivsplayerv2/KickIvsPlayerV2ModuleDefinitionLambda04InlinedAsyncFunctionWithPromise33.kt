/*
 * Unpacks a view and an optional config from the argument array and passes both, with the promise,
 * to KickIvsPlayerV2ModuleDefinition1527 on the main dispatcher.
 */
package com.calmedex.mobile.kickivsplayerv2

import expo.modules.kotlin.Promise
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class KickIvsPlayerV2ModuleDefinitionLambda04InlinedAsyncFunctionWithPromise33 : Function2<Array<out Any?>, Promise, Unit> {
  override fun invoke(args: Array<out Any?>, promise: Promise) {
    val paramHolder0 = args[0]
    // Null is allowed and passed on unchanged; a value of another type makes this cast throw.
    val paramHolder1 = args[1] as PritenixAnalyticsEventConfig?
    val value0 = paramHolder0 as KickIvsPlayerV2View
    CoroutineScope(Dispatchers.Main).launch {
      KickIvsPlayerV2ModuleDefinition1527(value0, paramHolder1, promise)
    }
  }
}
